package me.Vellezo.altarArc2.Hyperion;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;

/**
 * "You are immune to fire when holding Hyperion.": fire, burning, lava and magma damage to a
 * player holding the gold "Hyperion" in the main hand is cancelled.
 */
public class HyperionFireSlash implements Listener {

    @EventHandler
    public void onFire(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Player p)) return;
        ItemStack held = p.getInventory().getItemInMainHand();
        if (!held.hasItemMeta() || !held.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Hyperion")) return;
        DamageCause cause = e.getCause();
        if (cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA || cause == DamageCause.HOT_FLOOR) {
            e.setCancelled(true);
        }
    }
}
