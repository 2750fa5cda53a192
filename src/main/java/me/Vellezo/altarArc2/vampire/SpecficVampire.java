package me.Vellezo.altarArc2.vampire;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Makes one named player a vampire only, as VampireCommand does for everyone.
 */
public class SpecficVampire implements CommandExecutor {
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args){
        return SpecficHuman.setRole(commandSender, args, "specificvampire", "vampire", "pale", "human", "a vampire");
    }
}
