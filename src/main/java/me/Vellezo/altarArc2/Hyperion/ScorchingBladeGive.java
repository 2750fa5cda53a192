/*
 * Arms the Scorching Blade. When a sneaking player presses swap-hands while holding the Hyperion
 * sword in the main hand, onSwapHands checks a 30-second per-player cooldown kept in memory. It
 * then tags the player "Scorching", shows a boss bar that drains over the cooldown and cancels the
 * swap so the sword stays in the main hand. The bar is only visual, and the stored timestamp alone
 * decides whether the ability is ready again. Nothing in this class removes the tag.
 */
package me.Vellezo.altarArc2.Hyperion;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ScorchingBladeGive implements Listener {

    /**
     * Maps a player UUID to the wall-clock milliseconds of that player's last successful use.
     * Entries are overwritten on each use and never removed.
     */
    private final HashMap<UUID, Long> cooldown;
    private final HashMap<UUID, BossBar> cooldownBars = new HashMap<>();
    private final JavaPlugin plugin;

    public ScorchingBladeGive(JavaPlugin plugin) {
        this.cooldown = new HashMap<>();
        this.plugin = plugin;
    }

    /**
     * Drains a new bar from full to empty. timeLeft drops by 0.1 every 2 ticks, so 30 seconds take
     * 300 runs, which is 600 ticks or 30 s at 20 ticks per second. Because it counts ticks, the
     * bar runs slower than the real cooldown when the server lags.
     */
    private void startCooldownBar(Player player, int cooldownSeconds) {
        if (cooldownBars.containsKey(player.getUniqueId())) {
            cooldownBars.get(player.getUniqueId()).removeAll();
        }

        BossBar bar = Bukkit.createBossBar(ChatColor.GOLD + "Scorching Blade", BarColor.YELLOW, BarStyle.SOLID);
        bar.addPlayer(player);
        cooldownBars.put(player.getUniqueId(), bar);


        new BukkitRunnable() {
            double timeLeft = cooldownSeconds;

            @Override
            public void run() {
                if (timeLeft <= 0) {
                    bar.removeAll();
                    cooldownBars.remove(player.getUniqueId());
                    this.cancel();
                    return;
                }

                bar.setProgress(timeLeft / cooldownSeconds);
                timeLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0, 2); // Run every 2 ticks
    }

    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent e) {
        Player p = e.getPlayer();
        if (e.getOffHandItem() == null) return;
        if (e.getOffHandItem().hasItemMeta()) {
            if (e.getOffHandItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Hyperion")) {
                // Sneaking selects this ability. HolyLance handles the same swap when the player
                // is not sneaking.
                if (p.isSneaking()) {
                    ItemMeta itemMeta = e.getOffHandItem().getItemMeta();

                    if (itemMeta.getDisplayName().equals(ChatColor.GOLD + "Hyperion")) {
                        long currentTime = System.currentTimeMillis();
                        int cooldownSeconds = 30;  // Cooldown time

                        // Example: used at 10 000 ms and pressed again at 35 500 ms. 25 500 is
                        // less than 30 000, so 4 500 ms remain, and ceil(4.5) reports 5 seconds.
                        if (cooldown.containsKey(p.getUniqueId()) && currentTime - cooldown.get(p.getUniqueId()) < cooldownSeconds * 1000) {
                            long timeLeft = (cooldownSeconds * 1000) - (currentTime - cooldown.get(p.getUniqueId()));
                            int secondsLeft = (int) Math.ceil(timeLeft / 1000.0);
                            p.sendMessage(ChatColor.YELLOW + "You can't use this ability for another " + secondsLeft + " seconds");
                        } else {

                            cooldown.put(p.getUniqueId(), currentTime);
                            startCooldownBar(p, cooldownSeconds); // Start cooldown bar


                            // Scoreboard tags form a set, so using the ability again while still
                            // tagged leaves a single "Scorching" tag.
                            p.addScoreboardTag("Scorching");
                            // The swap is cancelled only on success. During cooldown the sword
                            // still moves to the off hand.
                            e.setCancelled(true);
                        }
                    }
                }
            }
        }
    }
}
