/*
 * Turns every online player into a pale rot when a player runs it: vampire and human tags go and
 * pale is added, then the sender is told. og tags stay, so ogpale players keep their dark purple
 * name in vampTab.
 */
package me.Vellezo.altarArc2.vampire;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class paleCommand implements CommandExecutor {
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args){
        if (commandSender instanceof Player){
            Player p = (Player) commandSender;
            for(Player pls : Bukkit.getOnlinePlayers()){
                pls.removeScoreboardTag("vampire");
                pls.removeScoreboardTag("human");
                pls.addScoreboardTag("pale");
            }
            p.sendMessage(ChatColor.YELLOW + "All online players have been made into pale rots!");
        }
        return true;
    }
}
