/*
 * Gives the player who runs the command a crossbow set up as the Pale Cannon. The listeners in
 * this package recognise the item by comparing its display name with the same MAGIC-prefixed "Pale
 * Cannon" text, so that string must stay identical in every place it appears.
 */
package me.Vellezo.altarArc2.paleCannon;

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

public class PaleCannonCommand implements CommandExecutor {
    @Override
    @SuppressWarnings("deprecation")
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Non-player senders get nothing, but true is still returned, so Bukkit never prints the
        // command's usage text.
        if (commandSender instanceof Player p) {
            ItemStack CannonItem = new ItemStack(Material.CROSSBOW);
            ItemMeta CannonMeta = CannonItem.getItemMeta();

            CannonMeta.setDisplayName(ChatColor.MAGIC + "Pale Cannon"); //Details about item
            List<String> CannonLore = new ArrayList<>();
            CannonLore.add(ChatColor.GRAY + "" + ChatColor.MAGIC + "A weapon of unknown power. Press " + ChatColor.GOLD + "(Shoot) " + ChatColor.GRAY + "to" + ChatColor.MAGIC + " fire a mysterious projectile with unknown effects."); //Add lore for the item
            CannonLore.add(ChatColor.GOLD + "Crouch whilst loading " + ChatColor.GRAY + "to activate " + ChatColor.MAGIC + "natures vines.");
            CannonMeta.setLore(CannonLore);
            CannonMeta.setUnbreakable(true); //Set unbreakable
            // Model data value 2 lets a resource pack pick a separate model for this crossbow.
            CannonMeta.setCustomModelData(2);

            CannonItem.setItemMeta(CannonMeta);
            p.getInventory().addItem(CannonItem);
        }
        return true;
    }
}
