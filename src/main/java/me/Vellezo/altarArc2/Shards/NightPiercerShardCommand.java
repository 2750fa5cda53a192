/*
 * Gives the sending player one amethyst shard named Nightpiercer Shard in dark red with custom
 * model data 1; senders that are not players get nothing.
 */
package me.Vellezo.altarArc2.Shards;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NightPiercerShardCommand implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            Player player = (Player) commandSender;
            ItemStack shard = new ItemStack(Material.AMETHYST_SHARD);
            ItemMeta shardmeta = shard.getItemMeta();
            shardmeta.setDisplayName(ChatColor.DARK_RED + "Nightpiercer Shard");
            // Model data 1 sets this shard apart from the Pale and Hyperion shards, which use 2
            // and 3 on the same material.
            shardmeta.setCustomModelData(1);
            shard.setItemMeta(shardmeta);
            player.getInventory().addItem(shard);

        }

        return true;



    }
}
