// Stand-in for the Bukkit API: the materials the plugin and the host use.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR(true), GRASS_BLOCK(true), DIRT(true), STRIPPED_WARPED_HYPHAE(true), STRIPPED_CRIMSON_HYPHAE(true),
    IRON_BLOCK(true), REDSTONE_BLOCK(true), MOSS_BLOCK(true), DRAGON_EGG(true), ORANGE_CONCRETE_POWDER(true),
    MAGMA_BLOCK(true), STONE(true),
    NETHERITE_SWORD(false), CROSSBOW(false), BOW(false), CLAY_BALL(false), AMETHYST_SHARD(false), STICK(false),
    BLAZE_POWDER(false), MAGMA_CREAM(false), MILK_BUCKET(false), BUCKET(false);

    private final boolean block;

    Material(boolean block) { this.block = block; }

    public boolean isBlock() { return block; }

    public boolean isSolid() { return block && this != AIR; }

    /**
     * Gives 1 for BUCKET, which stacks to 16 in Minecraft.
     */
    public int getMaxStackSize() {
        return name().endsWith("_SWORD") || this == CROSSBOW || this == BOW || name().endsWith("BUCKET") ? 1 : 64;
    }

    public BlockData createBlockData() { return new BlockData(this); }
}
