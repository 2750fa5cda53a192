/*
 * Gives the player who runs the command one Crazy Slots item: a clay ball with a gold name, three
 * lore lines, custom model data 4 and the unbreakable flag.
 */
package me.Vellezo.altarArc2.CrazySlots;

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

public class CrazySlotsCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Non-player senders such as the console get nothing, yet true is still returned, so
        // Bukkit prints no usage message.
        if(commandSender instanceof Player) {

            Player p = (Player) commandSender;

            ItemStack Crazyitem = new ItemStack(Material.CLAY_BALL);
            ItemMeta Crazymeta = Crazyitem.getItemMeta();
            Crazymeta.setDisplayName(ChatColor.GOLD + "Crazy Slots");
            List<String> CrazyLore = new ArrayList<>();
            CrazyLore.add(ChatColor.GRAY + "Right-Click to transform into a random legendary weapon.");
            CrazyLore.add(ChatColor.DARK_GRAY + "Transforms for 30 seconds");  // Transformation time
            CrazyLore.add(ChatColor.DARK_GRAY + "60s cooldown");  // Cooldown
            Crazymeta.setLore(CrazyLore);
            Crazymeta.setUnbreakable(true);
            Crazymeta.setCustomModelData(4);
            Crazyitem.setItemMeta(Crazymeta);
            // addItem fills a free slot or stacks with an equal item. If the inventory is full,
            // the leftover is discarded without any message.
            p.getInventory().addItem(Crazyitem);
        }

        return true;
    }
}
