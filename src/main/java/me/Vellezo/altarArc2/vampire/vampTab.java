/*
 * Runs a loop about once a second over online players and applies per-player effects from
 * scoreboard tags: night regeneration for the dark red named weapon, burning from hallowed, a Pale
 * Rot boss bar, and name colour plus daylight rules by side. start must be called to begin.
 * Effects last 30 ticks against a 20-tick period, so they overlap and don't drop out between runs.
 */
package me.Vellezo.altarArc2.vampire;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class vampTab {
    private final Plugin plugin;
    /**
     * One bar per player UUID. An entry is added when a run finds paleaffect or paleCannon, and
     * removed when a run finds neither.
     */
    private final HashMap<UUID, BossBar> activeBars = new HashMap<>();
    public vampTab(Plugin plugin) {this.plugin = plugin;}

    public void start(){
    // Delay 0 and period 20 ticks: the first run is immediate and later runs come about once a
    // second.
    Bukkit.getScheduler().runTaskTimer(plugin, () -> {
        for(Player p : Bukkit.getOnlinePlayers()){


            if(p.getInventory().getItemInMainHand() != null) {
                if (p.getInventory().getItemInMainHand().hasItemMeta() && p.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "Nightpiercer")) {
                    World world = p.getWorld();
                    long time = world.getTime(); // 0-23999

                    // Above 12300 counts as night here; for example 13000 gives regeneration but
                    // 6000 does not.
                    if (time > 12300) { // night time
                        p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 30, 0));
                    }
                }
            }
            if(p.getScoreboardTags().contains("hallowed")){
                p.damage(1); p.setFireTicks(30);

                // nextInt(5)+1 gives 1 to 5, so each second there is a one-in-five chance the
                // hallowed tag ends, after that second's damage.
                Random random = new Random();
                int number = random.nextInt(5) + 1;
                if(number == 4){
                    p.removeScoreboardTag("hallowed");
                }
            }
            if (p.getScoreboardTags().contains("paleaffect") || p.getScoreboardTags().contains("paleCannon"))
            {
                showBossBar(p, ChatColor.GRAY + "Pale Rot");
            } else
            {
                removeBossBar(p);
            }
            // Colour codes are stripped before recolouring, so prefixes don't pile up each second.
            // ogvampire then overwrites the red with dark red.
            if(p.getScoreboardTags().contains("vampire")){
                String name = p.getDisplayName();
                String name2 = ChatColor.stripColor(name);
                p.setDisplayName(ChatColor.RED + name2);
                p.setPlayerListName(ChatColor.RED + name2);
                p.setCustomName(ChatColor.RED + name2);
                p.setCustomNameVisible(true);

                if(p.getScoreboardTags().contains("ogvampire")){
                    name = p.getDisplayName();
                    name2 = ChatColor.stripColor(name);
                    p.setDisplayName(ChatColor.DARK_RED + name2);
                    p.setPlayerListName(ChatColor.DARK_RED + name2);
                    p.setCustomName(ChatColor.DARK_RED + name2);
                    p.setCustomNameVisible(true);
                }
                World world = p.getWorld();

                // Outside the overworld a vampire neither burns nor gets buffs.
                if (world.getEnvironment() != World.Environment.NORMAL)
                {
                    continue;
                }

                long time = world.getTime(); // 0-23999
                // Burns only by day, in clear weather and with no block above. For example, at
                // time 6000 under a roof or in a storm, the vampire gets speed and strength
                // instead.
                if (time < 12300 && !world.hasStorm() && world.getHighestBlockYAt(p.getLocation()) <= p.getLocation().getY())
                {
                    p.setFireTicks(30);
                } else
                {
                    p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 30, 0, true, true));
                    p.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 30, 0, true, true));
                    // The flag is read on every run, so a changed config applies without
                    // restarting the task.
                    boolean VampireFireRes = plugin.getConfig().getBoolean("vampireFireRes");
                    if (VampireFireRes)
                    {
                        p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 30, 0, true, true));
                    }
                }
            }
                else if(p.getScoreboardTags().contains("pale")){
                String name = p.getDisplayName();
                String name2 = ChatColor.stripColor(name);
                p.setDisplayName(ChatColor.YELLOW + name2);
                p.setPlayerListName(ChatColor.YELLOW + name2);
                p.setCustomName(ChatColor.YELLOW + name2);
                p.setCustomNameVisible(true);

                if(p.getScoreboardTags().contains("ogpale")){
                    name = p.getDisplayName();
                    name2 = ChatColor.stripColor(name);
                    p.setDisplayName(ChatColor.DARK_PURPLE + name2);
                    p.setPlayerListName(ChatColor.DARK_PURPLE + name2);
                    p.setCustomName(ChatColor.DARK_PURPLE + name2);
                    p.setCustomNameVisible(true);
                }
                if(isPlayerInRain(p) && plugin.getConfig().getBoolean("PaleWeaknessInRain")){
                    p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 30, 0, true, true));
                }
            } else
                {
                    // Any player without vampire or pale is tagged human on each run and gets an
                    // uncoloured name. This is how a cured player becomes human again.
                    p.addScoreboardTag("human");
                    String name = p.getDisplayName();
                    String name2 = ChatColor.stripColor(name);
                    p.setDisplayName(name2);
                    p.setPlayerListName(name2);
                    p.setCustomName(name2);
                    p.setCustomNameVisible(true);
                }
        }
    }, 0L, 20L);
    }
    /**
     * If this player already has a bar, it only adds them to it again, as a player who rejoined is
     * a new Player; so a changed title would not show.
     */
    private void showBossBar(Player player, String title) {
        // A new bar is white, solid and full, and its title is fixed when it is created.
        if (!activeBars.containsKey(player.getUniqueId())) {
            BossBar bar = Bukkit.createBossBar(title, BarColor.WHITE, BarStyle.SOLID);
            bar.addPlayer(player);
            bar.setProgress(1.0);
            activeBars.put(player.getUniqueId(), bar);
        } else activeBars.get(player.getUniqueId()).addPlayer(player);
    }

    private void removeBossBar(Player player) {
        // Removing the map entry first means the next showBossBar builds a fresh bar.
        BossBar bar = activeBars.remove(player.getUniqueId());
        if (bar != null) {
            bar.removeAll(); // Removes the boss bar from the player instantly
        }
    }

    /**
     * All three checks must pass; for example, a storm over open plains gives true, and the same
     * storm in a desert gives false.
     */
    public boolean isPlayerInRain(Player player) {
        World world = player.getWorld();
        Location loc = player.getLocation();

        if (!world.hasStorm()) {
            return false;
        }

        // Check if the player is exposed to the sky
        if (world.getHighestBlockYAt(loc) > loc.getBlockY()) {
            return false;
        }
        // Exclude dry biomes where it does not rain
        Biome biome = loc.getBlock().getBiome();
        if ((biome == Biome.DESERT || biome == Biome.SAVANNA) || biome == Biome.BADLANDS) {
            return false;
        }

        return true;
    }
}
