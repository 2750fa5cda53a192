/*
 * Turns every online player into a vampire when a player runs the command: pale and human tags go
 * and vampire is added. Console senders get nothing. Name colour and the daylight rules then come
 * from vampTab's next run.
 */
package me.Vellezo.altarArc2.vampire;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VampireCommand implements CommandExecutor {
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args){
        if (commandSender instanceof Player){
            Player p = (Player) commandSender;
            for(Player pls : Bukkit.getOnlinePlayers()){
                pls.removeScoreboardTag("pale");
                pls.removeScoreboardTag("human");
                pls.addScoreboardTag("vampire");
            }
            p.sendMessage(ChatColor.YELLOW + "All online players have been made into vampires!");
        }
        return true;
    }
}
