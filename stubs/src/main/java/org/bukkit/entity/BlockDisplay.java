// Stand-in for the Bukkit API: a display entity showing a block.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;

public class BlockDisplay extends Display {
    private BlockData block;

    public BlockDisplay(Location location) { super(EntityType.BLOCK_DISPLAY, location); }

    public void setBlock(BlockData block) { this.block = block; }
}
