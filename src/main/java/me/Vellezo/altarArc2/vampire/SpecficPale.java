package me.Vellezo.altarArc2.vampire;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Makes one named player a pale rot only, as paleCommand does for everyone.
 */
public class SpecficPale implements CommandExecutor {
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args){
        return SpecficHuman.setRole(commandSender, args, "specificpale", "pale", "vampire", "human", "a pale rot");
    }
}
