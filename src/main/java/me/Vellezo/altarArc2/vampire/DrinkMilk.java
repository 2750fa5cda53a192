package me.Vellezo.altarArc2.vampire;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

/**
 * Milk clears potion effects, and here also the afflictions kept as tags: Hallowed Flames
 * ("hallowed") and the Pale Cannon's Pale Rot ("paleCannon").
 */
public class DrinkMilk implements Listener {

    @EventHandler
    public void drink(PlayerItemConsumeEvent e) {
        if (e.getItem().getType() != Material.MILK_BUCKET) return;
        e.getPlayer().removeScoreboardTag("hallowed");
        e.getPlayer().removeScoreboardTag("paleCannon");
    }
}
