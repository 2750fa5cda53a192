// Stand-in for the Bukkit API: equipment slots.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, HEAD }
