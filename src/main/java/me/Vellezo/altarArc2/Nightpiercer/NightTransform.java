/*
 * Listens for a hand swap while sneaking with the item named "Nightpiercer". Once per 30-second
 * per-player cooldown, it launches the caster along their look direction for three seconds in a
 * trail of bats and hides them from other online players. onSwapHands checks the item, sneaking
 * and the cooldown map. It then starts the boss-bar countdown, batDash and
 * makePlayerCompletelyInvisible, each of which runs as its own scheduled task.
 */
package me.Vellezo.altarArc2.Nightpiercer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class NightTransform implements Listener {
    private final HashMap<UUID, Long> cooldown;
    private final HashMap<UUID, BossBar> cooldownBars = new HashMap<>();

    private final JavaPlugin plugin;
    private final Set<Player> invisiblePlayers = new HashSet<>();


    public NightTransform(JavaPlugin plugin) {
        cooldown = new HashMap<>();
        this.plugin = plugin;
    }


    private void startCooldownBar(Player player, int cooldownSeconds) {
        if (cooldownBars.containsKey(player.getUniqueId())) cooldownBars.get(player.getUniqueId()).removeAll();
        BossBar bar = Bukkit.createBossBar(ChatColor.DARK_RED + "Transformation", BarColor.RED, BarStyle.SOLID);
        bar.addPlayer(player);
        cooldownBars.put(player.getUniqueId(), bar);

        // Same countdown as the Crimson Bite bar: 0.1 is taken off every 2 ticks, so 30 seconds
        // drains over about 600 ticks.
        new BukkitRunnable() {
            double timeLeft = cooldownSeconds;

            @Override
            public void run() {
                if (timeLeft <= 0) {
                    bar.removeAll();
                    cooldownBars.remove(player.getUniqueId());
                    cancel();
                    return;
                }

                bar.setProgress(timeLeft / cooldownSeconds);
                timeLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0, 2);
    }

    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent e) {
        Player p = e.getPlayer();
        if (e.getOffHandItem() == null) return;
        if (e.getOffHandItem().hasItemMeta() && e.getOffHandItem().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "Nightpiercer") && p.isSneaking()) {
            ItemStack item = e.getOffHandItem();
            ItemMeta itemMeta = item.getItemMeta();
            if (itemMeta.getDisplayName().equals(ChatColor.DARK_RED + "Nightpiercer")) {
                long currentTime = System.currentTimeMillis();
                int cooldownSeconds = 30;

                // While still cooling, only the remaining seconds are reported, rounded up, and
                // the swap is not cancelled.
                if (cooldown.containsKey(p.getUniqueId()) && currentTime - cooldown.get(p.getUniqueId()) < cooldownSeconds*1000) {
                    long timeLeft = (cooldownSeconds*1000) - (currentTime - cooldown.get(p.getUniqueId()));
                    int secondsLeft = (int) Math.ceil(timeLeft / 1000.0);
                    p.sendMessage(ChatColor.YELLOW + "You can't use this ability for another " + secondsLeft + " seconds");
                } else {
                    cooldown.put(p.getUniqueId(), currentTime);

                    startCooldownBar(p, cooldownSeconds);

                    // Cancelling keeps the sword in the main hand instead of swapping it into the
                    // off hand.
                    e.setCancelled(true);
                    batDash(p, plugin, 3,0.8);
                    p.getWorld().playSound(p.getLocation(), Sound.ENTITY_BAT_LOOP,1,1);
                    makePlayerCompletelyInvisible(p);
                }
            }
        }
    }




    /**
     * Runs each tick for seconds*20 ticks, which is 60 for the 3 passed in. Each run pushes the
     * player along the look direction times speed, clears fall distance and grants 5 ticks of
     * damage immunity while the dash lasts. Every bat spawned is kept in bats and removed when
     * time runs out or the player goes offline.
     */
    public void batDash(Player player, JavaPlugin plugin, int seconds, double speed) {
        int ticks = seconds * 20;
        List<Bat> bats = new ArrayList<>();

        new BukkitRunnable() {
            int timeLeft = ticks;

            @Override
            public void run() {
                if (timeLeft <= 0 || !player.isOnline()) {
                    bats.forEach(Bat::remove);
                    cancel();
                    return;
                }

                // The direction is read again each tick, so turning the view steers the dash.
                Vector direction = player.getLocation().getDirection().normalize();
                player.setVelocity(direction.clone().multiply(speed));
                player.setFallDistance(0);

                player.getWorld().spawnParticle(Particle.SMOKE, player.getLocation(), 10, 0.3, 0.3, 0.3, 0);

                player.setVelocity(direction.multiply(speed));
                player.setNoDamageTicks(5);

                for (int i = 0; i < 3; i++) {
                    // Offsets are within ±0.5 horizontally and 0 to 1 upward; three bats per tick
                    // gives 180 over a 60-tick dash.
                    Location batLoc = player.getLocation().add(Math.random() - 0.5, Math.random(), Math.random() - 0.5);
                    Bat bat = player.getWorld().spawn(batLoc, Bat.class);
                    bat.setSilent(true);
                    // Without AI or gravity the bats stay where they spawn, leaving a trail behind
                    // the player.
                    bat.setAI(false);
                    bat.setInvulnerable(true);
                    bat.setGravity(false);
                    bat.setRemoveWhenFarAway(false);
                    bats.add(bat);
                }

                timeLeft--;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Hides the player from everyone online at the call and shows them again after 60 ticks, the
     * same 3 seconds as the dash started by onSwapHands.
     */
    public void makePlayerCompletelyInvisible(Player player) {
        invisiblePlayers.add(player);

        for (Player other : Bukkit.getOnlinePlayers()) {
            if (!other.equals(player)) {
                other.hidePlayer(plugin, player);
            }
        }

        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            invisiblePlayers.remove(player);
            for (Player other : Bukkit.getOnlinePlayers()) {
                if (!other.equals(player)) {
                    other.showPlayer(plugin, player);
                }
            }
        }, 60L);
    }


}
