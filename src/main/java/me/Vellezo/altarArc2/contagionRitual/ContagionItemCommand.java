/*
 * Gives the player who runs the command one named stripped crimson hyphae item with two lore
 * lines, the block type that altarDamage tracks when broken.
 */
package me.Vellezo.altarArc2.contagionRitual;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ContagionItemCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Only players receive the item; other senders get nothing, and true is still returned so
        // no usage message appears.
        if (commandSender instanceof Player p) {
            ItemStack ContagionItem = new ItemStack(Material.STRIPPED_CRIMSON_HYPHAE);
            ItemMeta ContagionMeta = ContagionItem.getItemMeta();
            ContagionMeta.setDisplayName(ChatColor.GREEN + "Contagion Catalyst");
            List<String> ContagionLore = new ArrayList<>();
            ContagionLore.add(ChatColor.DARK_GRAY + "The power to heal worlds or to shatter them?");
            ContagionLore.add(ChatColor.GRAY + "Place on an altar to start the ritual, the species of the person who places the altar determines the type of the ritual.");
            ContagionMeta.setLore(ContagionLore);
            ContagionItem.setItemMeta(ContagionMeta);
            // addItem returns any stacks that do not fit, and they are not dropped, so a player
            // with a full inventory receives nothing.
            p.getInventory().addItem(ContagionItem);
        }
        return true;
    }
}
