// Stand-in for the Bukkit API: biomes; the stand-in world is all PLAINS.
package org.bukkit.block;

public enum Biome { PLAINS, DESERT, SAVANNA, BADLANDS }
