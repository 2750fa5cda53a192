// Stand-in for the Bukkit API: a player right-clicks an armour stand to take or put an item.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerArmorStandManipulateEvent extends PlayerEvent {
    private final ArmorStand stand;
    private final EquipmentSlot slot;

    public PlayerArmorStandManipulateEvent(Player player, ArmorStand stand, EquipmentSlot slot) { super(player); this.stand = stand; this.slot = slot; }

    public ArmorStand getRightClicked() { return stand; }

    public EquipmentSlot getSlot() { return slot; }
}
