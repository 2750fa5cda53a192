/*
 * Fires the Holy Lance. When a player who is not sneaking presses swap-hands with the Hyperion
 * sword in the main hand, onSwapHands checks a 60-second per-player cooldown. If the cooldown has
 * passed, it records the time, starts a boss bar and calls strikeFromSky. The strike finds the
 * block the player is looking at and damages and ignites living entities around it. Entities
 * tagged pale or vampire take extra damage. It then animates a rising particle beam. Cooldown
 * times and bars are kept in maps keyed by player UUID inside this one listener instance.
 */
package me.Vellezo.altarArc2.Hyperion;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class HolyLance implements Listener {

    /**
     * Maps a player UUID to the wall-clock milliseconds of that player's last successful cast.
     * Entries are only ever overwritten, never removed.
     */
    private final HashMap<UUID, Long> cooldown;
    private final HashMap<UUID, BossBar> cooldownBars = new HashMap<>();
    private final JavaPlugin plugin;

    public HolyLance(JavaPlugin plugin) {
        this.cooldown = new HashMap<>();
        this.plugin = plugin;
    }

    /**
     * The bar only shows the cooldown; the real check uses the wall clock in onSwapHands. The bar
     * counts server ticks, so it runs slower than the clock when the server lags.
     */
    private void startCooldownBar(Player player, int cooldownSeconds) {
        // A bar still on screen is hidden before the new one is made, so the player does not see
        // two Holy Lance bars at once.
        if (cooldownBars.containsKey(player.getUniqueId())) {
            cooldownBars.get(player.getUniqueId()).removeAll();
        }

        BossBar bar = Bukkit.createBossBar(ChatColor.GOLD + "Holy Lance", BarColor.YELLOW, BarStyle.SOLID);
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

                // Progress is timeLeft divided by cooldownSeconds and falls from 1.0 toward 0.
                // With 60 seconds and 0.1 taken off every 2 ticks, the bar needs 600 runs, which
                // is 1200 ticks or 60 s at 20 ticks per second.
                bar.setProgress(timeLeft / cooldownSeconds);
                timeLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0, 2); // Run every 2 ticks
    }

    public void strikeFromSky(Player player) {
        // Looks at most 100 blocks along the player's line of sight.
        Block targetBlock = player.getTargetBlockExact(100);
        // Nothing within range to strike (e.g. looking at the sky)
        if (targetBlock == null) return;
        Location target = targetBlock.getLocation();
        World world = target.getWorld();
        double radius = 0.5;
        int height = 35;                 // Beam height from sky
        int particlesPerStep = 30;

        // Location.add changes target itself. From here on, target sits one block above the hit
        // block's corner, and both the damage box and the beam start from this raised point.
        spawnCircle(target.add(0, 1, 0), 2, 200, Particle.FLAME);

        // The three sizes are half-extents, so the box spans 6 blocks on each axis around target.
        // Any living entity inside is hit, including the caster if they stand there.
        for (Entity entity : target.getWorld().getNearbyEntities(target, 3, 3, 3)) {
            if (entity instanceof LivingEntity) {
                LivingEntity living = (LivingEntity) entity;

                // Both amounts are read from the config again for each entity hit. A key with no
                // value or default reads as 0.
                double damage = plugin.getConfig().getDouble("HolyLanceDamage");
                double bonus = plugin.getConfig().getDouble("HolyLanceBonusDamageForNonHumans");

                living.damage(damage, player);
                // 60 ticks is 3 seconds of burning at the normal 20 ticks per second.
                living.setFireTicks(60);

                // Only entities tagged "pale" or "vampire" take the bonus, as a second damage
                // call. Clearing the hurt immunity from the first hit lets the bonus land in full.
                if(living.getScoreboardTags().contains("pale") || living.getScoreboardTags().contains("vampire")) {
                    living.setNoDamageTicks(0);
                    living.damage(bonus, player);
                }
            }
        }

        target.getWorld().playSound(target, "minecraft:entity.lightning_bolt.impact", 1F, 1F);

        new BukkitRunnable() {
            int step = 0;

            @Override
            public void run() {
                // step runs from 0 to 35, so the beam takes 36 ticks and its top ring sits 35
                // blocks above target.
                if (step > height) {
                    this.cancel();
                    return;
                }

                double y = target.getY() + step;

                for (int i = 0; i < particlesPerStep; i++) {
                    // Example: with 30 points, i = 15 gives an angle of pi, which places that
                    // particle 0.5 blocks toward negative X from the beam's centre.
                    double angle = 2 * Math.PI * i / particlesPerStep;
                    double x = target.getX() + radius * Math.cos(angle);
                    double z = target.getZ() + radius * Math.sin(angle);

                    Location particleLoc = new Location(world, x, y, z);

                    world.spawnParticle(Particle.END_ROD, particleLoc, 0, 0, 0, 0, 0.1);
                    world.spawnParticle(Particle.FLAME, particleLoc, 0, 0, 0, 0, 0.05);
                }

                step++;
            }
        }.runTaskTimer(plugin, 0, 1);
    }

    /**
     * Spreads the given number of points evenly on a flat ring. center is cloned for each point,
     * so this method does not move the caller's Location.
     */
    private void spawnCircle(Location center, double radius, int points, Particle particle) {
        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = radius * Math.cos(angle);
            double z = radius * Math.sin(angle);
            Location loc = center.clone().add(x, 0, z);
            center.getWorld().spawnParticle(particle, loc, 1, 0, 0, 0, 0);
        }
    }


    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent e) {
        Player p = e.getPlayer();
        // getOffHandItem is the item about to move into the off hand, which is the one held in the
        // main hand before the swap.
        if (e.getOffHandItem() == null) return;
        if (e.getOffHandItem().hasItemMeta()) {
            if (e.getOffHandItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Hyperion")) {
                if (!p.isSneaking()) {
                    ItemMeta itemMeta = e.getOffHandItem().getItemMeta();

                    if (itemMeta.getDisplayName().equals(ChatColor.GOLD + "Hyperion")) {
                        long currentTime = System.currentTimeMillis();
                        int cooldownSeconds = 60;  // Cooldown time

                        // Example: cast at 0 ms and tried again at 45 200 ms. 45 200 is less than
                        // 60 000, so 14 800 ms remain, and ceil(14.8) reports 15 seconds.
                        if (cooldown.containsKey(p.getUniqueId()) && currentTime - cooldown.get(p.getUniqueId()) < cooldownSeconds * 1000) {
                            long timeLeft = (cooldownSeconds * 1000) - (currentTime - cooldown.get(p.getUniqueId()));
                            int secondsLeft = (int) Math.ceil(timeLeft / 1000.0);
                            p.sendMessage(ChatColor.YELLOW + "You can't use this ability for another " + secondsLeft + " seconds");
                        } else {

                            // The time is stored before the strike runs, so the cooldown starts
                            // even when strikeFromSky finds no target block and returns early.
                            cooldown.put(p.getUniqueId(), currentTime);
                            startCooldownBar(p, cooldownSeconds); // Start cooldown bar


                            // The swap is cancelled only on a successful cast, which keeps the
                            // sword in the main hand. During cooldown the swap goes through
                            // normally.
                            e.setCancelled(true);
                            strikeFromSky(p);
                        }
                    }
                }
            }
        }
    }
}
