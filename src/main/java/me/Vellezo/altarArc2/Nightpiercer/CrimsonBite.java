/*
 * Listens for a hand swap while holding the item named "Nightpiercer" without sneaking. Once per
 * 30-second per-player cooldown, it fires a short slash that moves maximum health from players in
 * front of the caster to the caster for ten seconds. onSwapHands checks the item, the config flag
 * and the cooldown map, then starts a draining boss bar, draws the slash with spawnSlash and picks
 * targets with getPlayersInFront. Tasks scheduled ten seconds later undo every health change, and
 * the tag "crimsonbite" marks those affected meanwhile.
 */
package me.Vellezo.altarArc2.Nightpiercer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class CrimsonBite implements Listener {
    private final HashMap<UUID, Long> cooldown;
    private final HashMap<UUID, BossBar> cooldownBars = new HashMap<>();

    private final JavaPlugin plugin;


    public CrimsonBite(JavaPlugin plugin) {
        cooldown = new HashMap<>();
        this.plugin = plugin;
    }


    private void startCooldownBar(Player player, int cooldownSeconds) {
        if (cooldownBars.containsKey(player.getUniqueId())) cooldownBars.get(player.getUniqueId()).removeAll();
        BossBar bar = Bukkit.createBossBar(ChatColor.DARK_RED + "Crimson Bite", BarColor.RED, BarStyle.SOLID);
        bar.addPlayer(player);
        cooldownBars.put(player.getUniqueId(), bar);

        // Runs every 2 ticks (0.1 s at 20 ticks per second) and takes 0.1 off timeLeft each run,
        // so for 30 seconds the bar drains over roughly 300 runs, or 600 ticks.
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

                // setProgress accepts only 0 to 1, and the check above keeps timeLeft above zero
                // while it starts at cooldownSeconds, so the ratio stays in range.
                bar.setProgress(timeLeft / cooldownSeconds);
                timeLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0, 2);
    }

    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent e) {
        Player p = e.getPlayer();
        // getOffHandItem is the item about to go to the off hand, that is, the one in the main
        // hand when the swap key is pressed.
        if (e.getOffHandItem() == null) return;
        if (e.getOffHandItem().hasItemMeta() && e.getOffHandItem().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "Nightpiercer") && !p.isSneaking()) {
            if (p.hasMetadata("rankedsmp_protected")) return;
            ItemStack item = e.getOffHandItem();
            ItemMeta itemMeta = item.getItemMeta();
            if (itemMeta.getDisplayName().equals(ChatColor.DARK_RED + "Nightpiercer")) {
                boolean lifesteal = plugin.getConfig().getBoolean("WorkWithLifesteal");
                // When WorkWithLifesteal is true, only a message is sent: no cooldown is recorded
                // and the swap is not cancelled.
                if (lifesteal) {
                    p.sendMessage(ChatColor.YELLOW + "Work with lifesteal as been enabled in the config file which disables this ability :/");
                } else {
                    long currentTime = System.currentTimeMillis();
                    int cooldownSeconds = 30;

                    // Example: last use at T, now T+12,300 ms, which is under 30,000, so 17,700 ms
                    // remain and ceil(17.7) reports 18 seconds.
                    if (cooldown.containsKey(p.getUniqueId()) && currentTime - cooldown.get(p.getUniqueId()) < cooldownSeconds*1000) {
                        long timeLeft = (cooldownSeconds*1000) - (currentTime - cooldown.get(p.getUniqueId()));
                        int secondsLeft = (int) Math.ceil(timeLeft / 1000.0);
                        p.sendMessage(ChatColor.YELLOW + "You can't use this ability for another " + secondsLeft + " seconds");
                    } else {
                        cooldown.put(p.getUniqueId(), currentTime);

                        startCooldownBar(p, cooldownSeconds);

                        // Cancelling keeps the sword in the main hand, while on the cooldown
                        // branch the swap goes ahead.
                        e.setCancelled(true);
                        p.getWorld().playSound(p.getLocation(), Sound.ENTITY_EVOKER_FANGS_ATTACK,1,1);

                        spawnSlash(p);

                        p.addScoreboardTag("crimsonbite");
                        // 10*20 ticks is 10 seconds. By then the loop below has listed the players
                        // the caster gained 4 from, and the caster gives those back.
                        List<Player> gainedFrom = new ArrayList<>();
                        Bukkit.getScheduler().runTaskLater(plugin, () -> { p.removeScoreboardTag("crimsonbite"); p.setMaxHealth(p.getMaxHealth() - 4 * gainedFrom.size()); }, 10*20);

                        // Example: two non-vampire victims with a maximum of 20 drop to 16 each
                        // and the caster rises from 20 to 28; ten seconds later they return to 20
                        // and the caster loses 4 × 2 = 8.
                        List<Player> hit = getPlayersInFront(p, 6, 2);

                        for (Player victim: hit) {
                            // Protected victims are neither lowered nor added to gainedFrom, so
                            // the caster gains nothing from them.
                            if (victim.hasMetadata("rankedsmp_protected")) continue;
                            if (!victim.getScoreboardTags().contains("vampire") && victim.getMaxHealth() > 4) {
                                // 4 health points is two hearts. Victims tagged "vampire", or with
                                // a maximum of 4 or less, keep their maximum, but the caster still
                                // gains 4 for each of them.
                                victim.setMaxHealth(victim.getMaxHealth() - 4);
                                victim.addScoreboardTag("crimsonbite");
                                Bukkit.getScheduler().runTaskLater(plugin, () -> { victim.removeScoreboardTag("crimsonbite"); victim.setMaxHealth(victim.getMaxHealth() + 4); }, 10*20);
                            }
                            p.setMaxHealth(p.getMaxHealth() + 4);
                            gainedFrom.add(victim);
                        }

                    }
                }
            }
        }
    }


    /**
     * Draws two mirrored arcs of redstone-block particles 4 blocks from the eyes, with i sweeping
     * -0.6 to 0.6 radians in 0.15 steps. One arc rotates the look direction by +i around Y and X
     * and the other by -i, so they meet straight ahead at i = 0.
     */
    private void spawnSlash(Player player) {
        Location start = player.getEyeLocation();

        Vector direction = start.getDirection().normalize();

        for (double i = -0.6; i <= 0.6; i += 0.15) {
            Vector offset = direction.clone().rotateAroundY(i).rotateAroundX(i).multiply(4);
            Vector offset2 = direction.clone().rotateAroundY(i*-1).rotateAroundX(i*-1).multiply(4);
            Location particleLoc = start.clone().add(offset);
            Location particleLoc2 = start.clone().add(offset2);

            player.getWorld().spawnParticle(Particle.BLOCK, particleLoc, 10, 0.1, 0.1, 0.1, Material.REDSTONE_BLOCK.createBlockData());
            player.getWorld().spawnParticle(Particle.BLOCK, particleLoc2, 10, 0.1, 0.1, 0.1, Material.REDSTONE_BLOCK.createBlockData());
        }
    }

    /**
     * Searches a cube of half-size distance around the eyes, then keeps other players inside the
     * forward cone and within distance.
     */
    public List<Player> getPlayersInFront(Player player, double distance, double radius) {
        List<Player> result = new ArrayList<>();
        Location eye = player.getEyeLocation();
        Vector direction = eye.getDirection().normalize();

        for (Entity entity : player.getWorld().getNearbyEntities(eye, distance, distance, distance)) {
            if (entity instanceof Player target && target != player) {
                // The vector runs from the eyes to the target's feet. A dot of at least 0.7 is a
                // cone of about 45 degrees, so a player 3 blocks ahead on flat ground, with eyes
                // about 1.6 up, gives a length near 3.4 and a dot near 0.88, and is included.
                Vector toTarget = target.getLocation().toVector().subtract(eye.toVector());
                // Skip targets outside the forward cone or beyond the reach
                if (toTarget.clone().normalize().dot(direction) < 0.7 || toTarget.length() > distance) {
                    continue;
                }
                result.add(target);
            }
        }

        return result;
    }


}
