/*
 * Gives the sending player one amethyst shard named Hyperion Shard in gold with custom model data
 * 3, the same item the Hyperion altar hands out; senders that are not players get nothing.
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

public class HyperionShardCommand implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            Player player = (Player) commandSender;
            ItemStack shard = new ItemStack(Material.AMETHYST_SHARD);
            ItemMeta shardmeta = shard.getItemMeta();
            shardmeta.setDisplayName(ChatColor.GOLD + "Hyperion Shard");
            shardmeta.setCustomModelData(3);
            shard.setItemMeta(shardmeta);
            player.getInventory().addItem(shard);

        }

        // Returning true in every case tells Bukkit the command was handled, so no usage message
        // is ever shown.
        return true;



    }
}
