// Stand-in for the Bukkit API: an item's name, lore, model data, unbreakable flag and enchants.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private boolean unbreakable;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public boolean hasDisplayName() { return displayName != null; }

    public String getDisplayName() { return displayName == null ? "" : displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public boolean hasLore() { return lore != null && !lore.isEmpty(); }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    public boolean hasCustomModelData() { return customModelData != null; }

    public int getCustomModelData() { return customModelData == null ? 0 : customModelData; }

    public void setCustomModelData(Integer data) { customModelData = data; }

    public boolean isUnbreakable() { return unbreakable; }

    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    /**
     * ignoreLimits is ignored and every level is stored; Bukkit, when it is false, refuses a level
     * outside the enchantment's range and returns false.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLimits) {
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    public boolean isEmpty() {
        return displayName == null && !hasLore() && customModelData == null && !unbreakable && enchants.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(displayName, m.displayName) && Objects.equals(getLore(), m.getLore())
                && Objects.equals(customModelData, m.customModelData) && unbreakable == m.unbreakable && enchants.equals(m.enchants);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, customModelData); }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = getLore();
            copy.enchants = getEnchants();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
