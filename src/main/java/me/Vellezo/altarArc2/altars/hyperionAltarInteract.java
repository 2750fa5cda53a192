/*
 * Turns a named armor stand into a crafting altar for the Hyperion sword. Right-click manipulation
 * of a stand named "Hyperion" in gold is blocked for the main hand. A left-click by a player on a
 * stand whose stripped name is "Hyperion" is cancelled and then checked against their inventory.
 * With at least five gold-named "Hyperion Shard" amethyst shards, five are taken, an unbreakable
 * netherite sword with ability lore is given and every online player is told. The frame and
 * labelled stands around the clicked stand are then removed.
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

public class hyperionAltarInteract implements Listener {
    private final JavaPlugin plugin;

    public hyperionAltarInteract(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // The name must equal the gold colour code followed by "Hyperion" exactly, with no
        // stripping; any other stand is left to normal handling.
        if(stand.getCustomName()==null || !stand.getCustomName().equals(ChatColor.GOLD+"Hyperion")){
            return;
        }
        // Only the main-hand event is cancelled, so the stand's equipment cannot be taken or
        // swapped with the main hand.
        if (event.getHand() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }

    /**
     * Empties and removes the altar's item frame, straight above base. It then removes the armor
     * stands within the smaller box whose stripped name is "Hyperion" in any case, or contains
     * "Hyperion Shard".
     */
    private void removeAltarNear(Location base) {
        // radius is the horizontal half-width of the second search box; its vertical half-height
        // is radius+4, giving 7 blocks above and below base.
        double radius = 3.0;
        // A frame is hit only if it lies within 0.25 of base on X and Z and within 1 on Y.
        for (Entity entity : base.getWorld().getNearbyEntities(base, 0.25, 1, 0.25)) {
            if (entity instanceof ItemFrame frame) {
                frame.setItem(null);
                frame.remove();
            }
        }
        // For example, a base at X 10, Y 64 covers X 7 to 13 and Y 57 to 71.
        for (Entity entity : base.getWorld().getNearbyEntities(base, radius, radius+4, radius)) {
            if (entity instanceof ArmorStand stand) {
                String name = stand.getCustomName();
                if (name == null) continue;
                // A stand is kept only if its stripped name is not "Hyperion" in any case and does
                // not contain "Hyperion Shard"; the shard test is case-sensitive.
                if (!ChatColor.stripColor(name).equalsIgnoreCase("Hyperion")) {
                    if (!ChatColor.stripColor(name).equalsIgnoreCase("Hyperion")) {
                            if (!ChatColor.stripColor(name).contains("Hyperion Shard")) {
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
     * Clears matching stacks in slot order until the remainder fits inside one stack, which is
     * then reduced and written back. Matching is by exact display name, colour codes included, not
     * by material. For example, stacks of 2 and 6 with a request for 5 clear the first (remaining
     * 3) and leave 3 in the second. A request larger than the total clears every match.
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
     * returns true once the total reaches amount. For example, stacks of 4 and 1 reach 5 on the
     * second. With no matching stack it returns false, even for an amount of zero.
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
            // Compared after stripping colour codes, so a differently coloured "Hyperion" stand
            // also acts as an altar here, though onArmorStandManipulate only blocks the gold one.
            if (!ChatColor.stripColor(stand.getCustomName()).equals("Hyperion")) {
                return;
            }
            // Cancelled before the item check, so a failed attempt still leaves the stand
            // undamaged.
            event.setCancelled(true);
            // Checks for and then takes five shards under the same gold display name; with fewer
            // than five, nothing is taken and only the red message is sent.
            if (hasCustomItem(player, ChatColor.GOLD+"Hyperion Shard", Material.AMETHYST_SHARD, 5)) {
                removeCustomItem(player, ChatColor.GOLD+"Hyperion Shard", 5);
                ItemStack HyperionItem = new ItemStack(Material.NETHERITE_SWORD);
                ItemMeta HyperionMeta = HyperionItem.getItemMeta();
                HyperionMeta.setDisplayName(ChatColor.GOLD+"Hyperion");
                List<String> HyperionLore = new ArrayList<>();
                HyperionLore.add(ChatColor.GRAY+"You are immune to fire when holding Hyperion.");
                HyperionLore.add(ChatColor.GRAY+"Your abilities inflict "+ChatColor.WHITE+"Hallowed Flames"+ChatColor.GRAY+" on non-humans.");
                // An empty string adds a blank lore line, which separates the flavour text and the
                // two ability blocks.
                HyperionLore.add("");
                HyperionLore.add(ChatColor.DARK_GRAY+"Do not go gentle into that good night.");
                HyperionLore.add(ChatColor.DARK_GRAY+"Rage, rage against the dying of the light.");
                HyperionLore.add("");
                // The ability entries are lore text only; no code in this class reacts to offhand
                // or crouch input.
                HyperionLore.add(ChatColor.GOLD + "(OffHand + Crouch) " + ChatColor.YELLOW + "Scorching Blade");
                HyperionLore.add(ChatColor.GRAY + "Power your next swing with a holy fire, launching a blade of flames towards your enemy.");
                HyperionLore.add(ChatColor.DARK_GRAY + "30s Cooldown");
                HyperionLore.add("");
                HyperionLore.add(ChatColor.GOLD + "(Offhand) " + ChatColor.YELLOW + "Holy Lance");
                HyperionLore.add(ChatColor.GRAY + "Summon a powerful beam of light where you look, dealing a large amount of damage to non-humans.");
                HyperionLore.add(ChatColor.DARK_GRAY + "1 minute Cooldown");
                HyperionMeta.setLore(HyperionLore);
                HyperionMeta.setUnbreakable(true);
                HyperionMeta.setCustomModelData(4);
                HyperionItem.setItemMeta(HyperionMeta);
                // addItem returns whatever did not fit, and each leftover is dropped at the
                // player's location, so a full inventory still yields the sword.
                for (ItemStack left : player.getInventory().addItem(HyperionItem).values()) player.getWorld().dropItem(player.getLocation(), left);
                String PlayerName = player.getDisplayName();
                for(Player player2 : Bukkit.getOnlinePlayers()){
                    // Every online player, the crafter included, gets both the title and the chat
                    // line; the title timings are 10, 140 and 20 ticks.
                    player2.sendTitle(ChatColor.GOLD+PlayerName, ChatColor.GOLD+" has crafted Hyperion!", 10, 140, 20);
                    player2.sendMessage(ChatColor.WHITE+PlayerName+ChatColor.GOLD+" has crafted the Hyperion!");
                }
                // Removal runs after the reward and the broadcast, centred on the clicked stand,
                // so that stand is removed too.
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
