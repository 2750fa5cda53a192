/*
 * Handles players using the Nightpiercer altar. Main-hand manipulation of the altar's named stand
 * is cancelled. A left-click on it arrives as a damage event, which is also cancelled and turned
 * into a crafting attempt: hasCustomItem checks for five named shards and removeCustomItem takes
 * them. The player then gets the sword, every online player is told, and removeAltarNear deletes
 * the frame and label stands around the clicked stand. Without five shards only a chat message is
 * sent and the altar stays.
 */
package me.Vellezo.altarArc2.altars;

import java.util.ArrayList;
import java.util.List;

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

public class NightpiercerAltarInteract implements Listener
{
    private final JavaPlugin plugin;
    public NightpiercerAltarInteract(JavaPlugin plugin)
    {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event)
    {
        ArmorStand stand = event.getRightClicked();
        // Matches the exact coloured name here, while onLeftClick compares the stripped name.
        if (stand.getCustomName() != null && stand.getCustomName().equals(ChatColor.DARK_RED + "Nightpiercer"))
        {
            // Only main-hand manipulation is cancelled; the off-hand event passes through.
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
        // getNearbyEntities takes half-sizes, so frames are searched in base's column, a block up
        // and down, and stands in a 6x14x6 box centred on base.
        double radius = 3;

        // remove item frames near the altar
        for (Entity e : base.getWorld().getNearbyEntities(base, 0.25, 1, 0.25))
        {
            // The altar's frame stands on the hyphae, straight above base.
            if (e instanceof ItemFrame frame)
            {
                frame.setItem(null);
                frame.remove();
            }
        }

        // remove armor stands that contain the label text (only nearby)
        for (Entity e : base.getWorld().getNearbyEntities(base, radius, radius + 4, radius))
        {
            if (e instanceof ArmorStand stand)
            {
                String name = stand.getCustomName();
                if (name == null) continue;
                // Names are compared with colour codes stripped; the contains test also removes
                // any stand within reach whose name includes "Nightpiercer Shard", such as a
                // nearby shard altar's stands.
                if (ChatColor.stripColor(name).equalsIgnoreCase("Nightpiercer") ||
                        ChatColor.stripColor(name).equalsIgnoreCase("Nightpiercer") ||
                        ChatColor.stripColor(name).contains("Nightpiercer Shard") )
                {
                    stand.remove();
                }
            }
        }
    }

    /**
     * Walks slots in index order and takes up to amountToRemove items whose display name equals
     * displayName exactly, whatever their material. Whole stacks are cleared while they fit; the
     * first larger stack is cut down and the method returns. Example: stacks of 3 and 4 with 5 to
     * remove clear the first (2 left) and leave the second at 2. With too few matches it removes
     * them all and returns silently.
     */
    public static void removeCustomItem(Player player, String displayName, int amountToRemove)
    {
        int remaining = amountToRemove;

        for (int i = 0; i < player.getInventory().getSize(); i++)
        {
            ItemStack item = player.getInventory().getItem(i);

            if (item == null || !item.hasItemMeta()) continue;

            ItemMeta meta = item.getItemMeta();

            if (!meta.hasDisplayName()) continue;
            if (!meta.getDisplayName().equals(displayName)) continue;

            int itemAmount = item.getAmount();

            if (itemAmount <= remaining)
            {
                player.getInventory().setItem(i, null);
                remaining -= itemAmount;
            }
            else
            {
                item.setAmount(itemAmount - remaining);
                player.getInventory().setItem(i, item);
                remaining = 0;
            }

            if (remaining <= 0)
                return;
        }
    }

    // --- helper to check if player has enough items of the given type and display name ---
    public boolean hasCustomItem(Player player, String name, Material type, int amount)
    {
        // Sums stacks of the given material with the exact coloured display name, returning true
        // once the sum reaches amount: stacks of 2 and 3 succeed on the second for amount 5. With
        // no matching stack it returns false, even for amount 0.
        int count = 0;
        for (ItemStack item : player.getInventory().getContents())
        {
            if (item == null || item.getType() != type) continue;
            ItemMeta meta = item.getItemMeta();
            if (meta == null) continue;
            if (meta.hasDisplayName() && meta.getDisplayName().equals(name))
            {
                count += item.getAmount();
                if (count >= amount)
                    return true;
            }
        }
        return false;
    }

    @EventHandler
    public void onLeftClick(EntityDamageByEntityEvent e)
    {
        if (!(e.getEntity() instanceof ArmorStand)) return;
        if (!(e.getDamager() instanceof Player p)) return;
        ArmorStand stand = (ArmorStand) e.getEntity();
        if (stand.getCustomName() == null) return;
        if (!ChatColor.stripColor(stand.getCustomName()).equals("Nightpiercer")) return;

        // Cancelling keeps the stand alive and in place; the hit serves only as a trigger.
        e.setCancelled(true);
        // check required amount of Nightpiercer Shards
        if (hasCustomItem(p, ChatColor.DARK_RED + "Nightpiercer Shard", Material.AMETHYST_SHARD, 5))
        {

            // Runs only after hasCustomItem found five, so five items with this name are taken
            // slot by slot.
            removeCustomItem(p, ChatColor.DARK_RED + "Nightpiercer Shard", 5);
            ItemStack NightPiercerItem = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta NightPiercerMeta = NightPiercerItem.getItemMeta();
            NightPiercerMeta.setDisplayName(ChatColor.DARK_RED + "Nightpiercer");

            List<String> NightLore = new ArrayList<>();
            NightLore.add(ChatColor.GRAY + "You gain " + ChatColor.WHITE+"Regeneration I"+ ChatColor.GRAY+" during nighttime while holding Nightpiercer.");
            NightLore.add("");
            NightLore.add(ChatColor.DARK_GRAY + "Vampiri sunt praedatores noctis ultimi.");
            NightLore.add("");
            NightLore.add(ChatColor.GOLD +"(Offhand + Crouch)" + ChatColor.YELLOW + " Transformation");
            NightLore.add(ChatColor.GRAY+"Temporarily turn into a cloud of bats that flies in the direction you look.");
            NightLore.add(ChatColor.DARK_GRAY+"30 second Cooldown.");
            NightLore.add("");
            NightLore.add(ChatColor.GOLD +"(Offhand) " + ChatColor.YELLOW + "Crimson Bite");
            NightLore.add(ChatColor.GRAY+"Slash your sword in the form of a bite.");
            NightLore.add(ChatColor.GRAY+"Non-vampires hit will temporarily loose 2 hearts and you will gain 2 hearts (Lasts 10 seconds)");
            NightLore.add(ChatColor.DARK_GRAY+"1 minute Cooldown.");
            NightPiercerMeta.setLore(NightLore);

            // Model data 1 selects the sword's model; unbreakable keeps it from losing durability.
            NightPiercerMeta.setCustomModelData(1);
            NightPiercerMeta.setUnbreakable(true);
            NightPiercerItem.setItemMeta(NightPiercerMeta);

            // addItem returns the stacks that did not fit, and each is dropped at the player's
            // feet rather than discarded when the inventory is full.
            for (ItemStack left : p.getInventory().addItem(NightPiercerItem).values()) p.getWorld().dropItem(p.getLocation(), left);

            String PlayerName = p.getDisplayName();
            for(Player player : Bukkit.getOnlinePlayers())
            {
                // Timings are in ticks: 10 to fade in, 140 shown (7 seconds), 20 to fade out.
                player.sendTitle(ChatColor.RED + PlayerName , ChatColor.RED + " has crafted Nightpiercer!", 10, 140, 20 );
                player.sendMessage(ChatColor.WHITE + PlayerName + ChatColor.GOLD+ " has crafted the Nightpiercer!");
            }
            // success: remove nearby altar visuals + item frame
            removeAltarNear(stand.getLocation());
        }
        else
        {
            // Nothing is taken on failure, so the altar stays for another try.
            p.sendMessage(ChatColor.RED + "You don't have the required items!");
        }
    }

    // helper to remove items from player's inventory
    private void removeItems(Player player, Material material, int amount)
    {
        // Takes amount items of the material from stacks in slot order, ignoring names and meta,
        // and writes the edited array back with setContents. Example: stacks of 2 and 5 with
        // amount 4 clear the first (2 left) and cut the second to 3.
        int remaining = amount;
        // iterate through the player's inventory contents
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++)
        {
            ItemStack item = contents[i];
            if (item != null && item.getType() == material) {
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
