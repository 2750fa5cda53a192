// Stand-in for the Bukkit API: a block position in a world, reading and writing the world's map.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public Material getType() { return world.typeAt(x, y, z); }

    public void setType(Material type) { world.setTypeAt(x, y, z, type); }

    public Location getLocation() { return new Location(world, x, y, z); }

    public Block getRelative(BlockFace face) { return new Block(world, x + face.dx, y + face.dy, z + face.dz); }

    public World getWorld() { return world; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    /**
     * Ignores the position and the world's map, where Bukkit returns the biome stored at that
     * block.
     */
    public Biome getBiome() { return Biome.PLAINS; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block b && b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() { return (x * 31 + y) * 31 + z; }
}
