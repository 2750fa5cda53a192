// Stand-in for the Bukkit API: a click on an inventory slot.
package org.bukkit.event.inventory;

import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends CancellableEvent {
    private final ItemStack current;

    public InventoryClickEvent(ItemStack current) { this.current = current; }

    public ItemStack getCurrentItem() { return current; }
}
