/*
 * Adds the Pale Cannon's charged shot. Sneak-right-clicking with the cannon arms the player in
 * wrathReady, records the time in cooldown and starts a 60-second boss bar. The next cannon shot
 * consumes that flag, cancels the crossbow's own projectile and launches a hidden fireball, which
 * is trailed by a block display and a particle beam. When that fireball lands, onProjectileHit
 * damages nearby players and tags them for a while. All per-player state is keyed by UUID in this
 * listener's maps and is held only in memory.
 */
package me.Vellezo.altarArc2.paleCannon;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Transformation;
import org.bukkit.util.Vector;
import org.joml.AxisAngle4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class palecannonBigShotThingOfDoomLOL implements Listener {
    /**
     * Holds, for each player, the millisecond time the charge was last armed. Entries are only
     * ever overwritten, so the 60-second wait runs from the latest arming, not from firing.
     */
    private final HashMap<UUID, Long> cooldown = new HashMap<>();
    private final JavaPlugin plugin;
    /**
     * Holds one bar per player; a new bar replaces the stored one after the old one is detached.
     */
    private final HashMap<UUID, BossBar> cooldownBars = new HashMap<>();

    public palecannonBigShotThingOfDoomLOL(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Players whose next Pale Cannon shot becomes the fireball; added on arming and removed when
     * that shot is fired.
     */
    private final Set<UUID> wrathReady = new HashSet<>();

    /**
     * Shows a white bar that drains from full to empty over cooldownSeconds. The task runs every 2
     * ticks and subtracts 0.1 each time, which is 0.1 s at 20 ticks per second, so 60 seconds
     * takes 600 runs (1200 ticks).
     */
    private void startCooldownBar(Player player, int cooldownSeconds) {
        if (cooldownBars.containsKey(player.getUniqueId())) {
            cooldownBars.get(player.getUniqueId()).removeAll();
        }

        BossBar bar = Bukkit.createBossBar(ChatColor.MAGIC + "Pale Destruction", BarColor.WHITE, BarStyle.SOLID);
        bar.addPlayer(player);
        cooldownBars.put(player.getUniqueId(), bar);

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
                // Progress stays within 0..1 because timeLeft starts at cooldownSeconds and this
                // line is reached only while timeLeft is above zero; for example, with 60 seconds
                // total and 30 left it shows 0.5.
                bar.setProgress(timeLeft / cooldownSeconds);
                timeLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0L, 2L);
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        // Matches only fireballs shot by a player and named by ShootCrossbow, so other fireballs
        // are left alone.
        if (event.getEntity() instanceof Fireball fireball && fireball.getShooter() instanceof Player player) {
            if ("PaleFireball".equals(fireball.getCustomName())) {
                Location hit = fireball.getLocation();
                double PalePower = plugin.getConfig().getDouble("PaleCannonBigProjectileDamage");
                // Power 0 with fire and block breaking off gives the explosion effect without
                // terrain damage; the loop below deals the damage instead.
                hit.getWorld().createExplosion(hit, 0.0f, false, false, player);
                // The box reaches 2 blocks each way (4x4x4) and catches every player in it,
                // including the shooter if they are close enough.
                for (Entity nearby : hit.getWorld().getNearbyEntities(hit, 2, 2, 2)) {
                    if (nearby instanceof Player player2) {
                        player2.damage(PalePower);
                        // The tag is added only when absent, so a second hit schedules no new
                        // removal. The first hit's 12000-tick timer (10 minutes at 20 ticks per
                        // second) decides when the tag goes.
                        if (!player2.getScoreboardTags().contains("paleCannon")){
                            player2.addScoreboardTag("paleCannon");
                            Bukkit.getScheduler().runTaskLater(plugin,
                                    () -> {
                                        if (player2.getScoreboardTags().contains("paleCannon")){
                                            player2.removeScoreboardTag("paleCannon");
                                        }
                                    },
                                    12000L);
                        }
                    }
                }
                // Removing the fireball here stops it from doing anything more after this handler.
                fireball.remove();
            }
        }
    }


    /**
     * Draws a straight particle line from the eyes, with points every 0.2 blocks from 0 up to 9.8.
     * That makes 50 points, and each one puffs 3 mycelium and 3 witch particles spread up to 1
     * block each way.
     */
    public void fireBeam(Player p) {
        Location start = p.getEyeLocation();
        Vector direction = start.getDirection().normalize();

        for (double i = 0; i < 10; i += 0.2) {
            Location point = start.clone().add(direction.clone().multiply(i));
            p.getWorld().spawnParticle(Particle.MYCELIUM, point, 3, 1, 1, 1, 0);
            p.getWorld().spawnParticle(Particle.WITCH, point, 3, 1, 1, 1, 0);
        }
    }


        @EventHandler
        public void ShootCrossbow(EntityShootBowEvent e) {
        if (e.getEntity() instanceof Player p) {
            if (e.getBow().hasItemMeta()) {
                if (e.getBow().getItemMeta().getDisplayName().equals(ChatColor.MAGIC + "Pale Cannon")) {
                    if (wrathReady.contains(p.getUniqueId())) {
                        // Cancelling stops the crossbow's own projectile; the fireball launched
                        // next replaces it.
                        e.setCancelled(true);
                        Fireball fireball = p.launchProjectile(Fireball.class);
                        // The look direction is a unit vector, so the fireball moves 2 blocks per
                        // tick.
                        fireball.setVelocity(p.getLocation().getDirection().multiply(2));

                        fireball.setYield(0F);

                        fireball.setIsIncendiary(true);
                        fireball.setCustomName("PaleFireball");
                        fireball.setCustomNameVisible(false);
                        // The fireball itself is hidden; the block display spawned below is what
                        // players see travel.
                        fireball.setVisibleByDefault(false);

                        p.getWorld().playSound(p.getLocation(), Sound.ENTITY_ENDER_DRAGON_HURT, 1f, 1f);

                        fireBeam(p);

                        // The flag is consumed here, so each arming yields exactly one fireball.
                        wrathReady.remove(p.getUniqueId());


                        BlockDisplay display = p.getWorld().spawn(fireball.getLocation(), BlockDisplay.class, d -> {
                            d.setBlock(Material.ORANGE_CONCRETE_POWDER.createBlockData());
                            d.setBillboard(Display.Billboard.FIXED);
                            d.setInterpolationDuration(1);
                            d.setInterpolationDelay(0);

                            // The display starts at scale zero so it is not seen at spawn. The
                            // task below sets scale 1 with a 1-tick interpolation, so it appears
                            // to grow in.
                            Transformation t = new Transformation(
                                    new Vector3f(0f, 0f, 0f),
                                    new AxisAngle4f(0f, 0f, 1f, 0f),
                                    new Vector3f(0f, 0f, 0f),
                                    new AxisAngle4f(0f, 0f, 1f, 0f)
                            );
                            d.setTransformation(t);
                        });

                        // Animation task
                        new BukkitRunnable() {
                            public void run() {
                                // Once the fireball is gone, whether removed by onProjectileHit or
                                // in any other way, the display is removed too so it does not
                                // linger.
                                if (fireball.isDead() || !fireball.isValid()) {
                                    display.remove();
                                    cancel();
                                    return;
                                }

                                Location loc = fireball.getLocation();
                                // Teleporting the display every tick (period 1) keeps it level
                                // with the fireball.
                                display.teleport(loc);

                                Transformation t = new Transformation(
                                        new Vector3f(0f, 0f, 0f),
                                        new AxisAngle4f(0f, 0f, 0f, 1f),       // identity rotation
                                        new Vector3f(1f, 1f, 1f),
                                        new AxisAngle4f(0f, 0f, 1f, 0f)
                                );
                                display.setTransformation(t);
                            }
                        }.runTaskTimer(plugin, 0L, 1L);
                    }
                }

            }
        }
    }




    @EventHandler
    public void onRightClick(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && p.isSneaking()) {
            if (e.hasItem() && e.getItem().hasItemMeta()) {
                ItemMeta itemMeta = e.getItem().getItemMeta();
                if (itemMeta.hasDisplayName()) {
                    if (itemMeta.getDisplayName().equals(ChatColor.MAGIC + "Pale Cannon")) {
                        if (!cooldown.containsKey(p.getUniqueId())) {
                            cooldown.put(p.getUniqueId(), System.currentTimeMillis());

                            wrathReady.add(p.getUniqueId());

                            startCooldownBar(p, 60);
                        } else {
                            long timeElapsed = System.currentTimeMillis() - cooldown.get(p.getUniqueId());

                            if (timeElapsed >= 60000L) {
                                cooldown.put(p.getUniqueId(), System.currentTimeMillis());

                                wrathReady.add(p.getUniqueId());

                                startCooldownBar(p, 60);
                            } else {
                                // Whole seconds are truncated, so 12500 ms elapsed gives 12 and a
                                // message of 48 seconds. The value stays between 1 and 60 because
                                // elapsed time here is under 60000.
                                int seconds = Math.toIntExact(60 - (timeElapsed / 1000L));
                                p.sendMessage(ChatColor.YELLOW + "You can't use this ability for another " + seconds + " seconds");
                            }
                        }

                    }
                }

            }

        }

    }

    /**
     * Flies a randomly rotated magma block display along the player's look direction at 1.4 blocks
     * per tick. It lasts up to 400 ticks (20 seconds, at most 560 blocks) and is removed early if
     * its next position is inside a solid block or the display is dead.
     */
    public void spawnMovingBlockDisplay(Player player, JavaPlugin plugin) {
        World world = player.getWorld();
        Location start = player.getEyeLocation();
        Vector direction = start.getDirection().normalize().multiply(1.4); // Speed

        BlockDisplay display = world.spawn(start, BlockDisplay.class);
        display.setBlock(Material.MAGMA_BLOCK.createBlockData());
        display.setViewRange(64);

        // Set a random rotation
        float x = (float) Math.toRadians(ThreadLocalRandom.current().nextFloat() * 360f);
        float y = (float) Math.toRadians(ThreadLocalRandom.current().nextFloat() * 360f);
        float z = (float) Math.toRadians(ThreadLocalRandom.current().nextFloat() * 360f);

        Quaternionf rotation = new Quaternionf().rotateXYZ(x, y, z);

        Transformation transformation = new Transformation(
                new Vector3f(0, 0, 0), // translation
                rotation,             // random rotation
                new Vector3f(1, 1, 1), // scale
                new Quaternionf()     // no second rotation
        );
        display.setTransformation(transformation);

        new BukkitRunnable() {
            int ticks = 0; // Flies for 20 seconds

            @Override
            public void run() {
                // ticks is incremented after the comparison, so exactly 400 moves happen and
                // removal comes on the 401st run.
                if (ticks++ >= 400 || display.isDead()) {
                    display.remove();
                    cancel();
                    return;
                }


                // getLocation returns a copy, so adding to it does not move the display; only the
                // teleport below does.
                Location next = display.getLocation().add(direction);

                // Stop when the next position is inside a solid block
                if (next.getBlock().getType().isSolid()) {
                    display.remove();
                    cancel();
                    return;
                }

                display.teleport(next);
            }
        }.runTaskTimer(plugin, 0L, 1L); // Update every tick (20 times per second)
    }

}
