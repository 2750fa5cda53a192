/*
 * Gives the sending player an unbreakable netherite sword with the dark-red display name
 * "Nightpiercer" that both ability listeners compare against, plus lore describing its abilities.
 */
package me.Vellezo.altarArc2.Nightpiercer;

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

public class NightpiercerCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Senders that are not players, such as the console, get nothing. Because true is returned
        // in every case, Bukkit never prints the command's usage message.
        if (commandSender instanceof Player) {
            Player p = (Player) commandSender;

            ItemStack NightPiercerItem = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta NightPiercerMeta = NightPiercerItem.getItemMeta();
            // CrimsonBite and NightTransform test this exact string, colour code included, with
            // equals, so changing it here stops both abilities from firing for swords made
            // afterwards.
            NightPiercerMeta.setDisplayName(ChatColor.DARK_RED + "Nightpiercer");
            List<String> NightLore = new ArrayList<>();
            NightLore.add(ChatColor.GRAY + "You gain " + ChatColor.WHITE + "Regeneration I" + ChatColor.GRAY + " during nighttime while holding Nightpiercer.");
            // Empty strings put blank lines between the lore sections.
            NightLore.add("");
            NightLore.add(ChatColor.DARK_GRAY + "Vampiri sunt praedatores noctis ultimi.");
            NightLore.add("");
            NightLore.add(ChatColor.GOLD + "(Offhand + Crouch)" + ChatColor.YELLOW + " Transformation");
            NightLore.add(ChatColor.GRAY + "Temporarily turn into a cloud of bats that flies in the direction you look.");
            NightLore.add(ChatColor.DARK_GRAY + "30 second Cooldown.");
            NightLore.add("");
            NightLore.add(ChatColor.GOLD + "(Offhand) " + ChatColor.YELLOW + "Crimson Bite");
            NightLore.add(ChatColor.GRAY + "Slash your sword in the form of a bite.");
            NightLore.add(ChatColor.GRAY + "Non-vampires hit will temporarily loose 2 hearts and you will gain 2 hearts (Lasts 10 seconds)");
            NightLore.add(ChatColor.DARK_GRAY + "1 minute Cooldown.");
            NightPiercerMeta.setLore(NightLore);
            NightPiercerMeta.setCustomModelData(1);
            NightPiercerMeta.setUnbreakable(true);
            NightPiercerItem.setItemMeta(NightPiercerMeta);

            // The sword is built anew on every call, so running the command repeatedly gives one
            // more sword each time.
            p.getInventory().addItem(NightPiercerItem);
        }
        return true;
    }
}
