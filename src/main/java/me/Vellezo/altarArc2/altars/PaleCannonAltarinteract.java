/*
 * Turns a named armor stand into a crafting altar for the Pale Cannon crossbow. Right-click
 * manipulation of the stand is blocked, and a player's left-click on it is cancelled and then
 * checked against their inventory. With at least five white-named "Pale Shard" amethyst shards,
 * onLeftClick takes five through removeCustomItem and gives a named, unbreakable crossbow. It then
 * tells every online player and calls removeAltarNear to clear the frame and labelled stands
 * around the clicked stand.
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

public class PaleCannonAltarinteract implements Listener {
    private final JavaPlugin plugin;

    public PaleCannonAltarinteract(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // The name must equal the MAGIC colour code followed by "Pale Cannon" exactly, with no
        // stripping; stands with any other name, or none, are left to normal handling.
        if(stand.getCustomName()==null || !stand.getCustomName().equals(ChatColor.MAGIC+"Pale Cannon")){
            return;
        }
        // Only main-hand manipulation is cancelled, so the stand's equipment cannot be taken or
        // swapped with the main hand.
        if (event.getHand() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }
    /**
     * Empties and removes the altar's item frame, straight above base. It then removes the armor
     * stands within the smaller box whose stripped name is "Pale Cannon" in any case, or contains
     * "Pale Shard".
     */
    private void removeAltarNear(Location base) {
        // radius is the horizontal half-width of the second search box; its vertical half-height
        // is radius+4, so 7 blocks above and below base.
        double radius = 3.0;
        // Half-extents of 0.25, 1 and 0.25 mean a frame is hit only if it lies within 0.25 of base
        // on X and Z and within 1 on Y.
        for (Entity entity : base.getWorld().getNearbyEntities(base, 0.25, 1, 0.25)) {
            if (entity instanceof ItemFrame frame) {
                frame.setItem(null);
                frame.remove();
            }
        }
        // This box reaches 3 blocks out on X and Z and 7 up and down; for example, a base at Y 64
        // covers Y 57 to 71.
        for (Entity entity : base.getWorld().getNearbyEntities(base, radius, radius+4, radius)) {
            if (entity instanceof ArmorStand stand) {
                String name = stand.getCustomName();
                if (name == null) continue;
                // A stand is kept only if its stripped name is not "Pale Cannon" in any case and
                // does not contain "Pale Shard"; the shard test is case-sensitive, so "pale shard"
                // is kept.
                if (!ChatColor.stripColor(name).equalsIgnoreCase("Pale Cannon")) {
                    if (!ChatColor.stripColor(name).equalsIgnoreCase("Pale Cannon")) {
                        if (!ChatColor.stripColor(name).contains("Pale Shard")) {
                            continue;
                        }
                    }
                }
                // Reached for the clicked altar stand and for every other stand in the box whose
                // name passes the tests above.
                stand.remove();
            }
        }
    }

    /**
     * Walks slots in index order and clears matching stacks whole until the remainder fits inside
     * one stack, which is then reduced. Matching is by exact display name, colour codes included,
     * with no check on material. For example, slots of 3 and 4 with a request for 5 clear the
     * first (remaining 2) and cut the second to 2. If fewer than requested exist, every match is
     * cleared.
     */
    public static void removeCustomItem(Player player, String displayName, int amountToRemove) {
        int remaining = amountToRemove;

        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (item == null || !item.hasItemMeta()) continue;

            ItemMeta meta = item.getItemMeta();
            if (!meta.hasDisplayName() || !meta.getDisplayName().equals(displayName)) continue;

            int itemAmount = item.getAmount();
            if (itemAmount <= remaining) {
                player.getInventory().setItem(i, null);
                remaining -= itemAmount;
            } else {
                item.setAmount(itemAmount - remaining);
                player.getInventory().setItem(i, item);
                remaining = 0;
            }

            if (remaining <= 0) break;
        }
    }
    /**
     * Sums the sizes of stacks of the given material whose display name equals name exactly, and
     * returns true as soon as the total reaches amount. For example, stacks of 2 and 3 reach 5 on
     * the second. It returns false when no matching stack exists, even for an amount of zero.
     */
    public boolean hasCustomItem(Player player, String name, Material type, int amount) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null || item.getType() != type) continue;

            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.hasDisplayName() && meta.getDisplayName().equals(name)) {
                count += item.getAmount();
                if (count >= amount) return true;
            }
        }
        return false;
    }
    @EventHandler
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand)) {
            return;
        }
        if (event.getDamager() instanceof Player player) {
            ArmorStand stand = (ArmorStand) event.getEntity();
            if(stand.getCustomName()==null){
                return;
            }
            // Unlike onArmorStandManipulate, this compares the name after stripping colour codes,
            // so any colouring of "Pale Cannon" matches, but the case must still match.
            if (!ChatColor.stripColor(stand.getCustomName()).equals("Pale Cannon")) {
                return;
            }
            // Cancelled before the item check, so hitting the altar never damages the stand, even
            // when crafting fails.
            event.setCancelled(true);
            if (hasCustomItem(player, ChatColor.WHITE+"Pale Shard", Material.AMETHYST_SHARD, 5)) {
                removeCustomItem(player, ChatColor.WHITE+"Pale Shard", 5);
                ItemStack cannonItem = new ItemStack(Material.CROSSBOW);
                ItemMeta cannonMeta = cannonItem.getItemMeta();
                cannonMeta.setDisplayName(ChatColor.MAGIC+"Pale Cannon");
                List<String> CannonLore = new ArrayList<>();
                CannonLore.add(ChatColor.GRAY+""+ChatColor.MAGIC+"A weapon of unknown power. Press "+ChatColor.GOLD+"(Shoot) "+ChatColor.GRAY+"to"+ChatColor.MAGIC+" fire a mysterious projectile with unknown effects.");
                CannonLore.add(ChatColor.GOLD+"Crouch whilst loading "+ChatColor.GRAY+"to activate "+ChatColor.MAGIC+"natures vines.");
                cannonMeta.setLore(CannonLore);
                cannonMeta.setUnbreakable(true);
                cannonMeta.setCustomModelData(2);
                cannonItem.setItemMeta(cannonMeta);
                // addItem returns the stacks it could not place, so with a full inventory the
                // crossbow is dropped at the player's location.
                for (ItemStack left : player.getInventory().addItem(cannonItem).values()) player.getWorld().dropItem(player.getLocation(), left);
                String PlayerName = player.getDisplayName();
                for(Player player2 : Bukkit.getOnlinePlayers()){
                    // Title timings are in ticks: 10 to fade in, 140 shown, 20 to fade out.
                    player2.sendTitle(ChatColor.GOLD+PlayerName, ChatColor.WHITE+" has crafted "+ChatColor.MAGIC+"Pale Cannon !", 10, 140, 20);
                    player2.sendMessage(ChatColor.WHITE+PlayerName+ChatColor.GOLD+" has crafted "+ChatColor.MAGIC+"Pale Cannon !");
                }
                // Runs after the reward and the broadcast, with the clicked stand's location as
                // base, so the stand that was hit is among those removed.
                removeAltarNear(stand.getLocation());
            }else {
                player.sendMessage(ChatColor.RED+"You don't have the required items!");
            }
        } else {
            return;
        }
    }
    private void removeItems(Player player, Material material, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();

        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item == null || item.getType() != material) continue;

            int stackAmount = item.getAmount();
            if (stackAmount > remaining) {
                item.setAmount(stackAmount - remaining);
                break;
            } else {
                contents[i] = null;
                remaining -= stackAmount;
                if (remaining <= 0) break;
            }
        }

        player.getInventory().setContents(contents);
    }
}
