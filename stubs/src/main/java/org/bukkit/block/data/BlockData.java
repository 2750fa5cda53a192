// Stand-in for the Bukkit API: block data, here only the material it shows.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {
    private final Material material;

    public BlockData(Material material) { this.material = material; }
}
