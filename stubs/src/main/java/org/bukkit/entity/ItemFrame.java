// Stand-in for the Bukkit API: an item frame showing one item.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ItemFrame extends Entity {
    private ItemStack item;

    public ItemFrame(Location location) { super(EntityType.ITEM_FRAME, location); }

    public ItemStack getItem() { return item; }

    public void setItem(ItemStack item) { this.item = item == null ? null : item.clone(); }
}
