package me.Vellezo.altarArc2.altars;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Listener for the Nightpiercer Shard altar. A punch with 4 redstone blocks, 1 stick and 1 magma
 * cream crafts one shard and clears the altar.
 */
public class NightpiercerShardAltarInteract implements Listener
{
    private final JavaPlugin plugin;
    public NightpiercerShardAltarInteract(JavaPlugin plugin)
    {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event)
    {
        ArmorStand stand = event.getRightClicked();
        // Exact match with the colour code, as set by NightpiercershardAltarSpawn. Only main-hand
        // manipulation is cancelled.
        if (stand.getCustomName() != null && stand.getCustomName().equals(ChatColor.DARK_RED + "Nightpiercer Shard"))
        {
            if (event.getHand() == EquipmentSlot.HAND)
            {
                // Cancel Items
                event.setCancelled(true);
            }
        }
    }

    // --- helper: used when success to remove frames + armor stands nearby ---
    private void removeAltarNear(Location base)
    {
        double radius = 3;

        // remove item frames near the altar
        for (Entity e : base.getWorld().getNearbyEntities(base, 0.25, 1, 0.25))
        {
            // Only the frame in base's column goes, the altar's own on the hyphae.
            if (e instanceof ItemFrame frame)
            {
                frame.setItem(null);
                frame.remove();
            }
        }

        // remove armor stands that contain the label text (only nearby)
        for (Entity e : base.getWorld().getNearbyEntities(base, radius, radius + 4, radius))
        {
            // Besides the shard name, any stand in the 6x14x6 box whose colourless name contains
            // an ingredient word is removed. This takes down the spawned "1x Stick", "1x Magma
            // Cream" and "4x Redstone Block" labels.
            if (e instanceof ArmorStand stand)
            {
                String name = stand.getCustomName();
                if (name == null) continue;
                if (ChatColor.stripColor(name).equalsIgnoreCase("Nightpiercer Shard") ||
                        ChatColor.stripColor(name).equalsIgnoreCase("Nightpiercer Shard") ||
                        ChatColor.stripColor(name).contains("Magma Cream") ||
                        ChatColor.stripColor(name).contains("Stick") ||
                        ChatColor.stripColor(name).contains("Redstone Block") )
                {
                    stand.remove();
                }
            }
        }
    }

    @EventHandler
    public void onLeftClick(EntityDamageByEntityEvent e)
    {
        if (!(e.getEntity() instanceof ArmorStand)) return;
        if (!(e.getDamager() instanceof Player p)) return;
        ArmorStand stand = (ArmorStand) e.getEntity();
        if (stand.getCustomName() == null) return;
        // Colour-insensitive, so the hidden dark red stand matches.
        if (!ChatColor.stripColor(stand.getCustomName()).equals("Nightpiercer Shard")) return;

        // Cancelled first so the stand survives the hit whether or not the craft succeeds.
        e.setCancelled(true);

        if (p.getInventory().containsAtLeast(new ItemStack(Material.REDSTONE_BLOCK), 4) &&
                        p.getInventory().containsAtLeast(new ItemStack(Material.STICK), 1) &&
                p.getInventory().containsAtLeast(new ItemStack(Material.MAGMA_CREAM), 1))
        {

            // All three counts were checked above, so each removal finds enough. After success the
            // altar is cleared, making it single-use.
            removeItems(p, Material.REDSTONE_BLOCK, 4); // Remove 4 Redstone Blocks
            removeItems(p, Material.STICK, 1); // Remove 1 Stick
            removeItems(p, Material.MAGMA_CREAM, 1); // Remove 1 Magma Cream

            ItemStack shard = new ItemStack(Material.AMETHYST_SHARD);
            ItemMeta shardmeta = shard.getItemMeta();
            // Must equal the name NightpiercerAltarInteract counts, colour code included.
            shardmeta.setDisplayName(ChatColor.DARK_RED + "Nightpiercer Shard");
            shardmeta.setCustomModelData(1);
            shard.setItemMeta(shardmeta);

            for (ItemStack left : p.getInventory().addItem(shard).values()) p.getWorld().dropItem(p.getLocation(), left);

            String PlayerName = p.getDisplayName();
            for(Player player : Bukkit.getOnlinePlayers())
                player.sendMessage(ChatColor.WHITE + PlayerName + ChatColor.DARK_RED+ " has crafted a Nightpiercer Shard.");
            // success: remove nearby altar visuals + item frame
            removeAltarNear(stand.getLocation());
        }
        else
        {
            p.sendMessage(ChatColor.RED + "You don't have the required items!");
        }
    }

    // helper to remove items from player's inventory
    private void removeItems(Player player, Material material, int amount)
    {
        // Matches plain stacks of the material only, as containsAtLeast counts them. Nulling an
        // array entry changes only the array, so setContents at the end is what empties slots.
        // Example: stacks of 3 and 2 with amount 4 clear the first (1 left) and cut the second to 1.
        int remaining = amount;

        // iterate through the player's inventory contents
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++)
        {
            ItemStack item = contents[i];
            if (item != null && item.getType() == material && !item.hasItemMeta()) {
                int stackAmount = item.getAmount();
                if (stackAmount > remaining) {
                    // If the stack has more items than remaining, decrease the stack amount
                    item.setAmount(stackAmount - remaining);
                    break; // Done with removal
                } else {
                    // If the stack's amount is smaller or equal, remove the whole stack
                    contents[i] = null; // Empty the slot
                    remaining -= stackAmount; // Update remaining to remove
                    if (remaining <= 0) break; // Done with removal
                }
            }
        }

        // Update the player's inventory with the modified contents
        player.getInventory().setContents(contents);
    }


}
