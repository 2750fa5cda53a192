// Stand-in for the Bukkit API: particle kinds; the world counts what is spawned.
package org.bukkit;

public enum Particle { FLAME, BLOCK, END_ROD, HAPPY_VILLAGER, SMOKE, WITCH, MYCELIUM }
