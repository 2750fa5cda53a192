/*
 * Makes one named online player the original pale rot. It adds the pale and ogpale tags, drops
 * vampire and human, and shows a ten-second title and a chat line. Only player senders are
 * handled.
 */
package me.Vellezo.altarArc2.vampire;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PalgueDoctor implements CommandExecutor {
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args){
        if(commandSender instanceof Player){
            if(args.length != 1){
               commandSender.sendMessage(ChatColor.YELLOW+"Usage: /plaguedoctor <player>");
                // Returning false makes Bukkit also print the usage text set for this command.
                return false;
            }

            Player target = Bukkit.getPlayer(args[0]);
            if(target == null){
                commandSender.sendMessage(ChatColor.YELLOW+"Player not found!");
                return true;
            }
            target.addScoreboardTag("pale");
            // The ogpale tag keeps this player from becoming a vampire on death and from being
            // cured by the named weapon, and vampTab shows their name in dark purple.
            target.addScoreboardTag("ogpale");
            target.removeScoreboardTag("vampire");
            target.removeScoreboardTag("human");
            target.sendTitle(ChatColor.YELLOW + "Plague Doctor", null, 0, 200, 0);
            target.sendMessage(ChatColor.YELLOW + "You are the Plague Doctor infect other people.");

        }
        return true;
    }
}
