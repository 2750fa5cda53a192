/*
 * Turns a struck Hyperion Shard altar into a crafted shard. Hitting the holder stand cancels the
 * damage and checks that the player has four iron blocks, a stick and blaze powder without item
 * meta. If so, removeItems takes them, the shard is given and every online player is told.
 * removeAltarNear then clears the frame and name stands around the holder, so each altar crafts
 * once. A separate handler blocks main-hand right-click swaps on the gold-named stands.
 */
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

public class HyperionShardAltarInteract implements Listener {
    private final JavaPlugin plugin;

    public HyperionShardAltarInteract(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // Compares the full coloured name, so only stands named in gold match, and only main-hand
        // clicks are cancelled.
        if (stand.getCustomName() != null && stand.getCustomName().equals(ChatColor.GOLD + "Hyperion Shard") && event.getHand() == EquipmentSlot.HAND) {
            event.setCancelled(true); // Prevent item pickup/switch
        }
    }

    /**
     * Removes the frame in base's column. Stands are removed within 3 blocks horizontally
     * and 7 vertically, which covers labels up to 1.75 above the hit stand.
     */
    private void removeAltarNear(Location base) {
        double radius = 3.0;

        // Remove the ItemFrame within a block above or below base, in its column
        for (Entity ent : base.getWorld().getNearbyEntities(base, 0.25, 1, 0.25)) {
            if (ent instanceof ItemFrame) {
                ItemFrame f = (ItemFrame) ent;
                // remove the item on the frame first
                f.setItem(null);
                f.remove();
            }
        }

        // Remove the altar's armor stands
        for (Entity ent : base.getWorld().getNearbyEntities(base, radius, radius + 4.0, radius)) {
            if (ent instanceof ArmorStand) {
                ArmorStand stand = (ArmorStand) ent;
                String name = stand.getCustomName();
                if (name != null) {
                    String stripped = ChatColor.stripColor(name);
                    // Matching on these words removes every such named stand in range, including
                    // those of a second Hyperion altar nearby or any stand whose name contains
                    // Stick.
                    if (stripped.equalsIgnoreCase("Hyperion Shard") || stripped.equalsIgnoreCase("Hyperion Shard") || stripped.contains("Blaze Powder") || stripped.contains("Stick") || stripped.contains("Iron Block")) {
                        stand.remove();
                    }
                }
            }
        }
    }

    @EventHandler
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand)) return;

        if (!(event.getDamager() instanceof Player)) return;
        Player player = (Player) event.getDamager();

        ArmorStand stand = (ArmorStand) event.getEntity();
        if (stand.getCustomName() == null) return;

        // Colour codes are stripped, so any stand whose plain name is exactly Hyperion Shard
        // counts, whatever its colour.
        if (!ChatColor.stripColor(stand.getCustomName()).equals("Hyperion Shard")) return;
        // Cancelling keeps the hit from damaging or breaking the stand, whether or not the craft
        // succeeds.
        event.setCancelled(true);

        // containsAtLeast with a fresh stack counts only items similar to it, so renamed or other
        // meta-bearing items are not counted, in line with removeItems, which skips them.
        if (player.getInventory().containsAtLeast(new ItemStack(Material.IRON_BLOCK), 4) && player.getInventory().containsAtLeast(new ItemStack(Material.IRON_BLOCK), 4) && player.getInventory().containsAtLeast(new ItemStack(Material.STICK), 1) && player.getInventory().containsAtLeast(new ItemStack(Material.BLAZE_POWDER), 1)) {
            // Remove items from inventory
            removeItems(player, Material.IRON_BLOCK, 4);
            removeItems(player, Material.STICK, 1);
            removeItems(player, Material.BLAZE_POWDER, 1);
            ItemStack shard = new ItemStack(Material.AMETHYST_SHARD);
            ItemMeta shardmeta = shard.getItemMeta();
            shardmeta.setDisplayName(ChatColor.GOLD + "Hyperion Shard");
            shardmeta.setCustomModelData(3);
            shard.setItemMeta(shardmeta);
            // addItem returns what did not fit; each leftover stack is dropped at the player's
            // feet.
            for (ItemStack left : player.getInventory().addItem(shard).values()) player.getWorld().dropItem(player.getLocation(), left);
            String PlayerName = player.getDisplayName();
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.sendMessage(ChatColor.WHITE + PlayerName + ChatColor.GOLD + " has crafted a Hyperion Shard");
            }
            // The struck stand's location is the base; the spawn command puts it half a block
            // below the frame, within the frame search.
            removeAltarNear(stand.getLocation());
        }
        else {
            player.sendMessage(ChatColor.RED + "You don't have the required items!");
        }

    }


    /**
     * Takes up to amount plain items of material from the first slot onward. Example: amount 4 over
     * stacks of 1, 1 and 64 empties the first two slots and leaves 62 in the third.
     */
    private void removeItems(Player player, Material material, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == material && !item.hasItemMeta()) {
                int stackAmount = item.getAmount();
                // A stack larger than what is still owed is trimmed and ends the loop; otherwise
                // the slot is emptied and the rest is owed from later slots. Example: amount 1 on
                // a stack of 5 leaves 4.
                if (stackAmount > remaining) {
                    item.setAmount(stackAmount - remaining);
                    break;
                } else {
                    contents[i] = null;
                    remaining -= stackAmount;
                    if (remaining <= 0) {
                        break;
                    }
                }
            }
        }
        // Writes the edited array, nulled slots included, back to the inventory.
        player.getInventory().setContents(contents);
    }
}
