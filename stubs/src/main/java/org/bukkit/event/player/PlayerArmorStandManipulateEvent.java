// Stand-in for the Bukkit API: a player right-clicks an armour stand to take or put an item.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerArmorStandManipulateEvent extends PlayerEvent {
    private final ArmorStand stand;
    private final EquipmentSlot slot;
    private final EquipmentSlot hand;

    public PlayerArmorStandManipulateEvent(Player player, ArmorStand stand, EquipmentSlot slot, EquipmentSlot hand) {
        super(player);
        this.stand = stand;
        this.slot = slot;
        this.hand = hand;
    }

    public ArmorStand getRightClicked() { return stand; }

    /** The stand's slot that is taken from or filled. */
    public EquipmentSlot getSlot() { return slot; }

    /** The player's hand that clicked. */
    public EquipmentSlot getHand() { return hand; }
}
