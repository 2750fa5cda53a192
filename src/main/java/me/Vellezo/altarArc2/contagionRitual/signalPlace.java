/*
 * Runs a server-wide ritual that starts when stripped crimson hyphae is placed on stripped warped
 * hyphae, and keeps each player's vampire or pale scoreboard tag in line with its outcome. The
 * plugin config holds all shared state. ContagionRitualComplete and ContagionRitualCooldown gate
 * both placement handlers, and ContagionRitualLength sets the duration in seconds.
 * ContagionRitualType is written when a ritual completes, and join applies it to each player who
 * logs in. An accepted placement starts two per-tick tasks on the same block: a countdown that
 * converts players, and one that draws effects and a boss bar. Removing the catalyst stops each
 * task at its next block check.
 */
package me.Vellezo.altarArc2.contagionRitual;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Both BlockPlaceEvent handlers below run for every placement. place checks the altar, runs the
 * cooldown, countdown and conversion. onBlockPlace only adds sound, a boss bar and particles, on
 * the same stripped warped hyphae base.
 */
public class signalPlace implements Listener {
    /**
     * Every config read and write goes through this plugin, and every task scheduled below is
     * registered under it.
     */
    private final JavaPlugin plugin;
    public signalPlace(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    //if the ContagionRitualComplete is false, the block hyphae can be placed to start contagion ritual.
    //the altar will check contagioncomplete (if true, cant place and message says already completed, if false can be placed and ritual can run)
    @EventHandler
    public void place(BlockPlaceEvent e) {
        // Both flags are read at the moment of placement, before any task scheduled further down
        // can change them.
        boolean ritualComplete = plugin.getConfig().getBoolean("ContagionRitualComplete");
        boolean ritualCooldown = plugin.getConfig().getBoolean("ContagionRitualCooldown");
        if (e.getBlockPlaced().getType() == Material.STRIPPED_CRIMSON_HYPHAE) {
            // the block below must be stripped warped hyphae
            Block placed = e.getBlockPlaced();
            // This is the altar base the catalyst must sit on. It is tested only after the
            // cooldown and completion gates.
            Block blockBelow = placed.getRelative(BlockFace.DOWN);
            // The cooldown is checked before completion, so during a cooldown the player sees the
            // cooldown message even if the ritual is already complete.
            if (ritualCooldown) {
                e.getPlayer().sendMessage(ChatColor.YELLOW + "The Contagion Ritual is on Cooldown for 30 seconds to prevent spamming.");
                e.setCancelled(true);
                return;
            }
            // onBlockPlace also cancels a completed-ritual placement, but without a message, so
            // the player sees only this one.
            if (ritualComplete) {
                e.getPlayer().sendMessage(ChatColor.RED + "The " + ChatColor.GREEN + "Contagion Ritual " + ChatColor.RED + "has already been completed, you can reset this in the config or by doing the command: resetcontagionritual");
                e.setCancelled(true);
                return;

            } else {
                // A catalyst off the base is cancelled with no message, so stripped crimson hyphae
                // cannot be placed anywhere else while the ritual is open.
                if(blockBelow.getType() != Material.STRIPPED_WARPED_HYPHAE) {
                    e.setCancelled(true);
                    return;
                } else {
                    // DE-RUN COOLDOWN IN 30 SECONDS
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        plugin.getConfig().set("ContagionRitualCooldown", true);
                        plugin.saveConfig();
                        plugin.reloadConfig();
                    }, 1L);
                    // 12000L / 20 is 600 ticks, which is 30 seconds at 20 ticks per second and
                    // matches the message. After that, only the completion flag blocks a new altar
                    // placement, so a second ritual can start while a longer one is still counting
                    // down.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        plugin.getConfig().set("ContagionRitualCooldown", false);
                        plugin.saveConfig();
                        plugin.reloadConfig();
                    }, 12000L / 20);

                    Bukkit.broadcastMessage(ChatColor.GREEN + "SUCCESSFULLY DOCKED TO ALTAR. ");
                    Bukkit.broadcastMessage(ChatColor.YELLOW + "BEGIN BOOTING SEQUENCE.");
                    // This runs 40 ticks (two seconds) after placement. The vampire tag wins over
                    // pale when a player has both, and a player with neither counts as human. The
                    // same order is repeated wherever the type is derived below.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (e.getPlayer().getScoreboardTags().contains("vampire")) {
                            Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "CONTAGION RITUAL TUNED TO " + ChatColor.RED + "VAMPIRE" + ChatColor.DARK_GREEN + ".");
                        } else if (e.getPlayer().getScoreboardTags().contains("pale")) {
                            Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "CONTAGION RITUAL TUNED TO " + ChatColor.YELLOW + "PALE ROT" + ChatColor.DARK_GREEN + ".");
                        } else {
                            Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "CONTAGION RITUAL TUNED TO " + ChatColor.WHITE + "HUMAN" + ChatColor.DARK_GREEN + ".");
                        }
                    }, 2 * 20L);
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        String type;
                        if (e.getPlayer().getScoreboardTags().contains("vampire")) {
                            type = ChatColor.RED + "VAMPIRE";
                        } else if (e.getPlayer().getScoreboardTags().contains("pale")) {
                            type = ChatColor.YELLOW + "PALE ROT";
                        } else {
                            type = ChatColor.WHITE + "HUMAN";
                        }
                        // The coordinates come from the event's placed block, which is the same
                        // block the countdown task checks.
                        int x = e.getBlockPlaced().getX();
                        int y = e.getBlockPlaced().getY();
                        int z = e.getBlockPlaced().getZ();
                        int ritualTimeSeconds = plugin.getConfig().getInt("ContagionRitualLength");
                        // Integer division: 90 seconds shows as 1 minute, and any length under 60
                        // seconds shows as 0.
                        int ritualTimeMinutes = ritualTimeSeconds / 60;
                        Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "INPUTTING COORDINATES... " + ChatColor.GREEN + "x " + ChatColor.GREEN + x + ChatColor.GREEN + " y " + ChatColor.GREEN + y + ChatColor.GREEN + " z " + ChatColor.GREEN + z);
                        Bukkit.broadcastMessage(ChatColor.GREEN + "ESTIMATED TIME OF COMPLETION... " + ChatColor.YELLOW + ritualTimeMinutes + ChatColor.GREEN + " MINUTES.");
                        Bukkit.broadcastMessage(ChatColor.GREEN + "Once the Contagion Ritual is complete, all players will be converted to " + type + ChatColor.YELLOW + "!!");
                    }, 5 * 20L);

                    // The length is read again here, at placement time, and converted at 20 ticks
                    // per second, so 120 seconds gives 2400 ticks.
                    int ritualTimeSeconds = plugin.getConfig().getInt("ContagionRitualLength");
                    int totalTicks = ritualTimeSeconds * 20;
                    new BukkitRunnable() {
                        // The count is decremented once per run. Run k sees totalTicks - (k - 1),
                        // so with 2400 ticks the count reaches zero on run 2401.
                        int ticksLeft = totalTicks;
                        @Override
                        public void run() {
                            // These milestones use integer math. With 2400 ticks, 25% fires at
                            // 1800 left, 50% at 1200 and 75% at 600. Each fires once because the
                            // count passes each value exactly once. The catalyst is checked only
                            // at these moments, so a removal between milestones is noticed at the
                            // next one.
                            if (ticksLeft == totalTicks * 3 / 4) {
                                // A catalyst that is gone by a milestone ends the ritual: the task
                                // is cancelled. The same applies to every milestone below.
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;
                                }
                                Bukkit.broadcastMessage(ChatColor.GREEN + "THE CONTAGION RITUAL IS 25% COMPLETE.");
                                Bukkit.getServer().getOnlinePlayers().forEach(player -> player.playSound(player.getLocation(), Sound.BLOCK_END_PORTAL_FRAME_FILL, 1, 1));

                            }
                            if (ticksLeft == totalTicks/2) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;
                                }
                                Bukkit.broadcastMessage(ChatColor.GREEN + "THE CONTAGION RITUAL IS 50% COMPLETE.");
                                Bukkit.getServer().getOnlinePlayers().forEach(player -> player.playSound(player.getLocation(), Sound.BLOCK_END_PORTAL_FRAME_FILL, 1, 1));
                            }
                            if (ticksLeft == totalTicks/4) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.GREEN + "THE CONTAGION RITUAL IS 75% COMPLETE.");
                                Bukkit.getServer().getOnlinePlayers().forEach(player -> player.playSound(player.getLocation(), Sound.BLOCK_END_PORTAL_FRAME_FILL, 1, 1));
                            }
                            // From 200 ticks left, a message every 20 ticks gives a ten-second
                            // countdown. With a length under 10 seconds, the higher values never
                            // occur and the countdown starts lower. If a percentage milestone
                            // lands on the same value, both messages are sent in that run.
                            if (ticksLeft == 10 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 10 seconds");
                            }
                            if (ticksLeft == 9 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 9 seconds");

                            }
                            if (ticksLeft == 8 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 8 seconds");

                            }
                            if (ticksLeft == 7 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 7 seconds");

                            }
                            if (ticksLeft == 6 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 6 seconds");

                            }
                            if (ticksLeft == 5 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 5 seconds");

                            }
                            if (ticksLeft == 4 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 4 seconds");

                            }
                            if (ticksLeft == 3 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 3 seconds");

                            }
                            if (ticksLeft == 2 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 2 seconds");

                            }
                            if (ticksLeft == 1 * 20) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.RED + "T_MINUS 1 seconds");

                            }
                            // With a length of 0, the first run sees 0, which equals 0 * 3 / 4, 0
                            // / 2 and 0 / 4. All three percentage messages fire, and then
                            // completion fires in that same run.
                            if(ticksLeft <= 0) {
                                if (e.getBlock().getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                                    cancel();
                                    return;

                                }
                                Bukkit.broadcastMessage(ChatColor.GREEN + "THE CONTAGION RITUAL IS 100% COMPLETE.");
                                Bukkit.getServer().getOnlinePlayers().forEach(player -> player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1, 1));
                                String type;

                                // The type is derived from the placer's tags now, at completion,
                                // not at placement. If those tags changed during the ritual, the
                                // outcome follows the new ones and can differ from the tuning
                                // announced at the start.
                                if (e.getPlayer().getScoreboardTags().contains("vampire")) {
                                    type = ChatColor.RED + "VAMPIRE";
                                } else if (e.getPlayer().getScoreboardTags().contains("pale")) {
                                    type = ChatColor.YELLOW + "PALE ROT";
                                } else {
                                    type = ChatColor.WHITE + "HUMAN";
                                }
                                if (type.equals(ChatColor.RED + "VAMPIRE")) {
                                    Bukkit.broadcastMessage(ChatColor.GREEN + "All players have become vampires with vampire abilities.");
                                } else if (type.equals(ChatColor.YELLOW + "PALE ROT")) {
                                    Bukkit.broadcastMessage(ChatColor.GREEN + "All players have become pale rots with pale rot abilities.");
                                } else {
                                    Bukkit.broadcastMessage(ChatColor.GREEN + "All players have become human with no abnormal abilities.");
                                }
                                // Clearing the catalyst makes the block check in the effect task
                                // fail, which removes its boss bar if that task is still running.
                                e.getBlock().setType(Material.AIR);

                                // Only players online now are converted here. Anyone offline
                                // receives the saved type through join when they next log in.
                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    if (type.equals(ChatColor.RED + "VAMPIRE")) {
                                        player.removeScoreboardTag("pale");
                                        player.addScoreboardTag("vampire");
                                        player.sendMessage(ChatColor.RED + "You feel the thirst for blood... You are now a vampire.");
                                    } else if (type.equals(ChatColor.YELLOW + "PALE ROT")) {
                                        player.removeScoreboardTag("vampire");
                                        player.addScoreboardTag("pale");
                                        player.sendMessage(ChatColor.GRAY + "You feel connected to the earth... You are now a pale rot.");
                                    } else {
                                        // The human outcome removes both tags and adds none.
                                        player.removeScoreboardTag("vampire");
                                        player.removeScoreboardTag("pale");
                                        player.sendMessage(ChatColor.WHITE + "You feel normal... You are now a human.");
                                    }
                                }

                                // Written once after the player loop, so the type is saved with
                                // nobody online too.
                                plugin.getConfig().set("ContagionRitualType", type.equals(ChatColor.RED + "VAMPIRE") ? "vampire" : type.equals(ChatColor.YELLOW + "PALE ROT") ? "pale" : "human");
                                // The type is saved as a plain word that join compares against.
                                // Setting the completion flag blocks every later catalyst
                                // placement in both handlers until the flag is reset.
                                plugin.getConfig().set("ContagionRitualComplete", true);
                                plugin.saveConfig();
                                plugin.reloadConfig();
                                // Cancelling ends the timer, and the return skips the final
                                // decrement.
                                cancel();
                                return;

                            }
                            // The decrement comes last, so the first run sees the full count and
                            // each milestone compares against the value the run started with.
                            ticksLeft--;
                        }
                    }.runTaskTimer(this.plugin, 0, 1L);
                }
            }
        }
    }
    @EventHandler
    public void join (PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // For vampire or pale, the player gains that tag and loses the other one, and a player who
        // already has the tag returns early unchanged. The human branch is the only place that
        // adds a human tag.
        String type = plugin.getConfig().getString("ContagionRitualType");
        if (type.equals("vampire")) {
            if(p.getScoreboardTags().contains("vampire")) {
                return;
            } else if (p.getScoreboardTags().contains("pale")) {
                p.removeScoreboardTag("pale");
            }
            p.addScoreboardTag("vampire");

        } else if (type.equals("pale")) {
            if(p.getScoreboardTags().contains("pale")) {
                return;
            } else if (p.getScoreboardTags().contains("vampire")) {
                p.removeScoreboardTag("vampire");
            }
            p.addScoreboardTag("pale");

        } else if (type.equals("human")) {

            //remove the vampire or pale rot tag
            if(p.getScoreboardTags().contains("vampire")) {
                p.removeScoreboardTag("vampire");

            } else if (p.getScoreboardTags().contains("pale")) {
                p.removeScoreboardTag("pale");
            }
            p.addScoreboardTag("human");

        }
    }
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        // These are the same config reads as place. The cooldown is still false here for an
        // accepted placement, because place defers setting it by one tick.
        boolean ritualComplete = plugin.getConfig().getBoolean("ContagionRitualComplete");
        boolean ritualCooldown = plugin.getConfig().getBoolean("ContagionRitualCooldown");
        if (e.getBlockPlaced().getType() == Material.STRIPPED_CRIMSON_HYPHAE) {
            if(ritualComplete) {
                e.setCancelled(true);
                return;
            } else if (ritualCooldown) {
                e.getPlayer().sendMessage(ChatColor.YELLOW + "The Contagion Ritual is on Cooldown for 30 seconds to prevent spamming.");
                e.setCancelled(true);
                return;

            } else {
                // The block reference is kept by the task below, which tests its type on every
                // tick.
                Block block = e.getBlockPlaced();
                // Off the altar base, place cancels the placement, so no ritual starts here either.
                if (block.getRelative(BlockFace.DOWN).getType() != Material.STRIPPED_WARPED_HYPHAE) return;
                World world = block.getWorld();

                // This type, derived at placement, is used only for the boss bar title.
                String type;
                if (e.getPlayer().getScoreboardTags().contains("vampire")) {
                    type = ChatColor.RED + "VAMPIRE";
                } else if (e.getPlayer().getScoreboardTags().contains("pale")) {
                    type = ChatColor.YELLOW + "PALE ROT";
                } else {
                    type = ChatColor.WHITE + "HUMAN";
                }
                // The sound plays once, at the start, for every player online.
                Bukkit.getServer().getOnlinePlayers().forEach(pla -> pla.playSound(pla.getLocation(), Sound.BLOCK_END_PORTAL_SPAWN, 1, 1));

                // A new bar is created for each ritual. Players online now are added here, and
                // later arrivals are added on each tick below.
                BossBar bar = Bukkit.createBossBar(type + ChatColor.GREEN + " Contagion Ritual", BarColor.GREEN , BarStyle.SOLID);
                for (Player player : Bukkit.getOnlinePlayers()) {
                    bar.addPlayer(player);
                }

                int ritualSeconds = plugin.getConfig().getInt("ContagionRitualLength");
                int ritualTicks = ritualSeconds * 20;
                new BukkitRunnable(){
                    int ticksLeft = ritualTicks;
                    double angle = 0;
                    @Override
                    public void run() {
                        // This check runs every tick, unlike the countdown's milestone checks, so
                        // removing the catalyst hides the bar on the very next tick.
                        if(block.getType() != Material.STRIPPED_CRIMSON_HYPHAE) {
                            bar.removeAll();
                            this.cancel();
                            return;
                        }
                        // The center point is the middle of the catalyst's top face.
                        Location center = block.getLocation().add(0.5, 1, 0.5);

                        // 1) Vertical beam
                        for(double y = 0; y < 40; y += 0.5) {
                            // The loop covers y from 0 to 39.5 in steps of 0.5, which is 80
                            // positions. loc.add lifts each one more block, so the beam runs from
                            // 2 to 41.5 blocks above the catalyst's y, with 2 particles each, 160
                            // per tick.
                            Location loc = center.clone().add(0, y, 0);
                            world.spawnParticle(Particle.END_ROD, loc.add(0,1,0), 2, 0, 0, 0, 0);
                        }

                        // 2) Rotating ring on the ground
                        // Create multiple radius layers
                        for (double radius = 1.2; radius <= 5.0; radius += 1) { // adjust max radius here
                            // The outer loop gives radii 1.2, 2.2, 3.2 and 4.2; 5.2 is past 5.0.
                            // That makes 4 rings of 20 particles, 80 per tick.
                            int particles = 20; // how many particles per ring
                            for (int i = 0; i < particles; i++) {
                                // Particles are 2π/20, or 18 degrees, apart. The shared angle
                                // grows by π/32 each tick, so the rings make a full turn every 64
                                // ticks, 3.2 seconds.
                                double ringAngle = angle + (i * 2 * Math.PI / particles);
                                double x = Math.cos(ringAngle) * radius;
                                double z = Math.sin(ringAngle) * radius;

                                // An offset of -1.9 from the center puts the rings 0.9 below the
                                // catalyst's y coordinate.
                                Location ringLoc = center.clone().add(x, -1.9, z);
                                world.spawnParticle(Particle.HAPPY_VILLAGER, ringLoc, 1, 0, 0, 0, 0);
                            }
                        }


                        // Rotate (higher angle number = faster)
                        angle += Math.PI / 32; // Rotation Speed


                        // Progress goes from 0 at the start to 1 when ticksLeft reaches 0. With
                        // 2400 ticks and 600 left, it is 1 - 0.25 = 0.75.
                        double progress = 1 - ((double) ticksLeft / ritualTicks);
                        bar.setProgress(progress);
                        // Make sure ALL players are in the bar

                            for (Player player : Bukkit.getOnlinePlayers()) {
                                // The membership check means each tick adds only players who are
                                // not yet on the bar, such as new joiners.
                                if (!bar.getPlayers().contains(player)) {
                                    bar.addPlayer(player);
                                }
                            }
                        // The end check comes after the progress update, so the last run shows a
                        // full bar before the bar is cleared.
                        if (ticksLeft <= 0) {
                            bar.removeAll();
                            this.cancel();
                            return;
                        }
                        // The count is decremented last, so the first run shows progress 0.
                        ticksLeft--;
                    }
                }.runTaskTimer(this.plugin, 0, 1L);

                }
            }
        }
    }
