/*
 * Treats every stripped crimson hyphae block in any world as the ritual altar, with durability
 * kept in the plugin config. Each break attempt plays a hurt sound, lowers currentHealth by one,
 * and saves it at once. A server-wide warning goes out when the new value exactly equals a quarter
 * mark. The break is cancelled while health stays above zero; otherwise health is reset to
 * originalHealth and the destruction is announced.
 */
package me.Vellezo.altarArc2.contagionRitual;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class altarDamage implements Listener {
    private final JavaPlugin plugin;

    public altarDamage(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    @EventHandler
    public void mine(BlockBreakEvent e) {
        if (e.getBlock().getType() == Material.STRIPPED_CRIMSON_HYPHAE) {
            World world = e.getBlock().getWorld();
            world.playSound(e.getBlock().getLocation(), Sound.ENTITY_ELDER_GUARDIAN_HURT, 1F,1F);
            // getInt yields 0 for a missing key, so with no stored currentHealth the first break
            // drops it to -1 and the block breaks at once.
            int originalHealth = plugin.getConfig().getInt("originalHealth");
            int currentHealth = plugin.getConfig().getInt("currentHealth");
            currentHealth--;
            plugin.getConfig().set("currentHealth", currentHealth);
            plugin.saveConfig();
            plugin.reloadConfig();
            // Integer division sets the marks, and exact equality means each warning fires once on
            // the way down: originalHealth 10 gives 10/4*3 = 6, 10/2 = 5 and 10/4 = 2.
            if (originalHealth/4*3 == currentHealth) {
                Bukkit.broadcastMessage(ChatColor.RED + "WARNING!! " + ChatColor.GREEN + "Contagion Signal is at 75% integrity!");
            }
            else if (originalHealth/2 == currentHealth) {
                Bukkit.broadcastMessage(ChatColor.RED + "WARNING!! " + ChatColor.GREEN + "Contagion Signal is at 50% integrity!");
            }
            else if (originalHealth/4 == currentHealth) {
                Bukkit.broadcastMessage(ChatColor.RED + "WARNING!! " + ChatColor.GREEN + "Contagion Signal is at 25% integrity!");
            }
            // The block only breaks once its health is used up; health is then restored for the next ritual
            if (currentHealth > 0) {
                e.setCancelled(true);
            }
            else {
                plugin.getConfig().set("currentHealth", originalHealth);
                plugin.saveConfig();
                plugin.reloadConfig();
                // Each online player hears the roar at their own location, wherever they are.
                Bukkit.getServer().getOnlinePlayers().forEach(player -> {
                    player.playSound(player.getLocation(), Sound.ENTITY_WARDEN_ROAR, 1F,1F);
                });
                Bukkit.broadcastMessage(ChatColor.RED + "Contagion Ritual destroyed aborting conversion.");
            }
        }
    }
}
