package me.Vellezo.altarArc2.vampire;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Makes one named player human only, as HUmanCommand does for everyone. Senders that are not
 * players change nothing.
 */
public class SpecficHuman implements CommandExecutor {
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args){
        return setRole(commandSender, args, "specifichuman", "human", "vampire", "pale", "human");
    }

    /**
     * Shared by the three specific commands: gives the named player the role tag and removes the
     * other two. Returning false after the usage line makes Bukkit print the registered usage too.
     */
    static boolean setRole(CommandSender commandSender, String[] args, String label, String role, String other1, String other2, String roleName){
        if(commandSender instanceof Player){
            if(args.length != 1){
                commandSender.sendMessage(ChatColor.YELLOW+"Usage: /" + label + " <player>");
                return false;
            }

            Player target = Bukkit.getPlayer(args[0]);
            if(target == null){
                commandSender.sendMessage(ChatColor.YELLOW+"Player not found!");
                return true;
            }
            target.removeScoreboardTag(other1);
            target.removeScoreboardTag(other2);
            target.addScoreboardTag(role);
            commandSender.sendMessage(ChatColor.YELLOW + target.getName() + " has been made " + roleName + "!");
        }
        return true;
    }
}
