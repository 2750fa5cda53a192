package me.Vellezo.altarArc2.altars;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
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
 * Listener for the Crazy Slots altar. Altar stands are found only by custom name, so the names set
 * by the spawn command must stay in step with the strings here.
 */
public class CrazySlotsAltarInteract implements Listener {
    private final JavaPlugin plugin;

    public CrazySlotsAltarInteract(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // Compares the full colored name, gold code included, unlike onLeftClick, which strips
        // colors. Only main-hand manipulation is cancelled.
        if (stand.getCustomName() != null && stand.getCustomName().equals(ChatColor.GOLD + "Crazy Slots") && event.getHand() == EquipmentSlot.HAND) {
            event.setCancelled(true); // Prevent item pickup/switch
        }
    }

    /**
     * Removes the altar's item frame, the one straight above base on the hyphae. Then it removes
     * matching named stands within 3 blocks horizontally and 3 + 4 = 7 vertically, which reaches
     * the label stand 1.25 above the hit stand.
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
                    // The match is case-insensitive on the color-stripped name. "Dragon Egg" is a
                    // substring test, so the "1x Dragon Egg" label matches.
                    if (stripped.equalsIgnoreCase("Crazy Slots") || stripped.equalsIgnoreCase("Crazy Slots") || stripped.contains("Dragon Egg")) {
                        stand.remove();
                    }
                }
            }
        }
    }

    @EventHandler
    public void onLeftClick(EntityDamageByEntityEvent event) {
        // Only direct player hits count. A projectile's damager is the projectile entity, so
        // arrows fall through here.
        if (!(event.getEntity() instanceof ArmorStand)) return;

        if (!(event.getDamager() instanceof Player)) return;
        Player player = (Player) event.getDamager();

        ArmorStand stand = (ArmorStand) event.getEntity();
        if (stand.getCustomName() == null) return;

        // Colors are stripped first, so a stand reading "Crazy Slots" in any color triggers the
        // craft.
        if (!ChatColor.stripColor(stand.getCustomName()).equals("Crazy Slots")) return;
        // Cancelling keeps the hit from damaging or breaking the stand, whether or not the craft
        // goes ahead.
        event.setCancelled(true);
        //Check players inventor for items required
        if (player.getInventory().containsAtLeast(new ItemStack(Material.DRAGON_EGG), 1) ) {
            removeItems(player, Material.DRAGON_EGG, 1);
            ItemStack Crazyitem = new ItemStack(Material.CLAY_BALL);
            ItemMeta Crazymeta = Crazyitem.getItemMeta();
            Crazymeta.setDisplayName(ChatColor.GOLD + "Crazy Slots");
            List<String> CrazyLore = new ArrayList<>();
            CrazyLore.add(ChatColor.GRAY + "Right-Click to transform into a random legendary weapon.");
            CrazyLore.add(ChatColor.DARK_GRAY + "Transforms for 30 seconds");
            CrazyLore.add(ChatColor.DARK_GRAY + "60s cooldown");
            Crazymeta.setLore(CrazyLore);
            Crazymeta.setUnbreakable(true);
            // Model data 4 is the value the spawn command puts on the clay ball shown in the altar
            // frame.
            Crazymeta.setCustomModelData(4);
            Crazyitem.setItemMeta(Crazymeta);
            for (ItemStack left : player.getInventory().addItem(Crazyitem).values()) player.getWorld().dropItem(player.getLocation(), left);
            String PlayerName = player.getDisplayName();
            player.sendMessage(ChatColor.RED + "You feel the thirst for blood... You are now a vampire.");
            player.getWorld().spawnParticle(
                    Particle.BLOCK,        // The particle type (BLOCK for block dust)
                    player.getLocation(),               // The location at which to spawn particles
                    40,                   // The number of particles to spawn
                    0.2, 0.2, 0.2,         // The spread (offset) in the x, y, z coordinates
                    Material.REDSTONE_BLOCK.createBlockData() // The block data for the particles
            );
            for (Player p : Bukkit.getOnlinePlayers()) {
                // Title timings are in ticks: 10 fade in, 140 stay, 20 fade out. At 20 ticks per
                // second that is 8.5 seconds in total.
                p.sendTitle(ChatColor.GOLD + PlayerName, ChatColor.GOLD + " has crafted Crazy Slots!", 10, 140, 20);
                p.sendMessage(ChatColor.WHITE + PlayerName + ChatColor.GOLD + " has crafted the Crazy Slots!");
            }
            // Scoreboard tags are a set, so crafting again adds no duplicate tag.
            player.addScoreboardTag("vampire");
            player.addScoreboardTag("ogvampire");
            // The altar is torn down after each successful craft, including the stand that was
            // hit, so one altar yields one item.
            removeAltarNear(stand.getLocation());
        }
        else {
            player.sendMessage(ChatColor.RED + "You don't have the required items!");
        }

    }


    /**
     * Takes up to amount plain items of material, starting from the first slot. Whole stacks are emptied
     * and the last stack is trimmed. With too few items, it takes everything it finds. Example:
     * stacks of 3 and 5 with amount 4 leave the first slot empty and the second at 4.
     */
    private void removeItems(Player player, Material material, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == material && !item.hasItemMeta()) {
                int stackAmount = item.getAmount();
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
        // Emptied slots are nulled only in the array, so the array has to be written back to the
        // inventory.
        player.getInventory().setContents(contents);
    }
}
