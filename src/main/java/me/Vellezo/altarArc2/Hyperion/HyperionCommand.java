/*
 * Gives the player who runs the command the Hyperion sword, an unbreakable netherite sword with
 * custom model data 4. Its gold display name "Hyperion" is the exact string that HolyLance and
 * ScorchingBladeGive compare on a hand swap, so changing the text or colour here disables both
 * abilities for new copies.
 */
package me.Vellezo.altarArc2.Hyperion;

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

public class HyperionCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Console and other non-player senders receive nothing, but true is still returned, so no
        // usage message appears.
        if(commandSender instanceof Player) {

            Player p = (Player) commandSender;

            ItemStack HyperionItem = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta HyperionMeta = HyperionItem.getItemMeta();
            HyperionMeta.setDisplayName(ChatColor.GOLD + "Hyperion");
            List<String> HyperionLore = new ArrayList<>();
            HyperionLore.add(ChatColor.GRAY + "You are immune to fire when holding Hyperion.");
            HyperionLore.add(ChatColor.GRAY + "Your abilities inflict " + ChatColor.WHITE + "Hallowed Flames" + ChatColor.GRAY + " on non-humans.");
            // Empty strings add blank lore lines that separate the description, the quote and the
            // two ability sections.
            HyperionLore.add("");
            HyperionLore.add(ChatColor.DARK_GRAY + "Do not go gentle into that good night.");
            HyperionLore.add(ChatColor.DARK_GRAY + "Rage, rage against the dying of the light.");
            HyperionLore.add("");
            HyperionLore.add(ChatColor.GOLD + "(OffHand + Crouch) " + ChatColor.YELLOW + "Scorching Blade");
            HyperionLore.add(ChatColor.GRAY + "Power your next swing with a holy fire, launching a blade of flames towards your enemy.");
            // The cooldown lines are display text only. The durations actually enforced are the
            // cooldownSeconds values in ScorchingBladeGive (30) and HolyLance (60), so those must
            // change together with these lines.
            HyperionLore.add(ChatColor.DARK_GRAY + "30s Cooldown");
            HyperionLore.add("");
            HyperionLore.add(ChatColor.GOLD + "(Offhand) " + ChatColor.YELLOW + "Holy Lance");
            HyperionLore.add(ChatColor.GRAY + "Summon a powerful beam of light where you look, dealing a large amount of damage to non-humans.");
            HyperionLore.add(ChatColor.DARK_GRAY + "1 minute Cooldown");
            HyperionMeta.setLore(HyperionLore);
            HyperionMeta.setUnbreakable(true);
            HyperionMeta.setCustomModelData(4);
            HyperionItem.setItemMeta(HyperionMeta);
            // If the inventory is full, the sword is not given and the player is not told.
            p.getInventory().addItem(HyperionItem);
        }

        return true;
    }
}
