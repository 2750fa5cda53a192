// Stand-in for the Bukkit API: the swap-hands key; the offhand item is what lands in the offhand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerSwapHandItemsEvent extends PlayerEvent {
    private final ItemStack offHand;

    public PlayerSwapHandItemsEvent(Player player, ItemStack offHand) { super(player); this.offHand = offHand; }

    public ItemStack getOffHandItem() { return offHand; }
}
