/*
 * Gives the sending player one amethyst shard named Pale Shard in white with custom model data 2;
 * senders that are not players get nothing.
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

public class PaleShard implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            Player player = (Player) commandSender;
            ItemStack shard = new ItemStack(Material.AMETHYST_SHARD);
            ItemMeta shardmeta = shard.getItemMeta();
            shardmeta.setDisplayName(ChatColor.WHITE + "Pale Shard");
            shardmeta.setCustomModelData(2);
            shard.setItemMeta(shardmeta);
            player.getInventory().addItem(shard);

        }

        // Always true, console senders included, so Bukkit never replies with the command's usage
        // text.
        return true;



    }
}
