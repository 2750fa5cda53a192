/*
 * Turns every online player into a human when a player runs the command: vampire and pale tags go
 * and human is added. Any other sender gets no effect and no reply, and tags starting with og are
 * left in place.
 */
package me.Vellezo.altarArc2.vampire;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HUmanCommand implements CommandExecutor {
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args){
        if(commandSender instanceof Player){
            Player p = (Player) commandSender;
            for(Player pls : Bukkit.getOnlinePlayers()){
                pls.removeScoreboardTag("vampire");
                pls.removeScoreboardTag("pale");
                pls.addScoreboardTag("human");
            }
            p.sendMessage(ChatColor.YELLOW + "All online players have been made human!");
        }
        // Returning true keeps Bukkit from printing the command's usage text, even when a console
        // sender ran it.
        return true;
    }
}
