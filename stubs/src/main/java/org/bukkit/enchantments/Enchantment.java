// Stand-in for the Bukkit API: the enchantments the plugin puts on its weapons.
package org.bukkit.enchantments;

public final class Enchantment {
    public static final Enchantment SHARPNESS = new Enchantment("sharpness");
    public static final Enchantment FIRE_ASPECT = new Enchantment("fire_aspect");
    public static final Enchantment SWEEPING_EDGE = new Enchantment("sweeping_edge");
    public static final Enchantment LOOTING = new Enchantment("looting");
    public static final Enchantment QUICK_CHARGE = new Enchantment("quick_charge");

    private final String key;

    private Enchantment(String key) { this.key = key; }

    @Override
    public String toString() { return key; }
}
