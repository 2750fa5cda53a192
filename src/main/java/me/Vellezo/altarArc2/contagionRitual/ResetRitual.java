/*
 * Clears the stored ritual state when a player runs the command, so the contagion ritual can be
 * placed again.
 */
package me.Vellezo.altarArc2.contagionRitual;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ResetRitual implements CommandExecutor {

    private final JavaPlugin plugin;

    public ResetRitual(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player p) {
            // Marks the ritual as not complete and empties its type in the plugin config.
            plugin.getConfig().set("ContagionRitualComplete", false);
            plugin.getConfig().set("ContagionRitualType", "");
            p.sendMessage(ChatColor.YELLOW + "Contagion ritual can now be placed again.");
            // Saving before reloading writes the new values to disk; a reload alone would discard
            // the unsaved changes.
            plugin.saveConfig();
            plugin.reloadConfig();
        }
        return true;
    }

}
