/*
 * Builds the Crazy Slots altar on the block the sending player looks at: a stripped warped hyphae
 * block, an item frame above it showing a clay ball with model data 4, and three armor stands. The
 * invisible holder stand is the one CrazySlotsAltarInteract reacts to when struck, while two
 * marker stands float the altar name and the dragon egg cost above it. The target block is read
 * once up front for the stands, while the hyphae helper reads it again itself.
 */
package me.Vellezo.altarArc2.altars;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CrazySlotsSpawnAltar implements CommandExecutor {

    /**
     * Puts the hyphae one block above the block in view within 3 blocks and asks for a frame at
     * the center of the block above it. With no block in view, getTargetBlockExact returns null
     * and this throws, which onCommand catches.
     */
    public void placeHyphaeWithItemFrame(Player player, ItemStack item) {
        Location loc = player.getTargetBlockExact(3).getLocation();
        World world = loc.getWorld();
        loc.add(0, 1, 0);
        Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        block.setType(Material.STRIPPED_WARPED_HYPHAE);
        Location frameLocation = block.getLocation().add(0.5, 1.0, 0.5);
        ItemFrame frame = world.spawn(frameLocation, ItemFrame.class);
        frame.setItem(item);
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            Player player = (Player) commandSender;
            ItemStack holder = new ItemStack(Material.CLAY_BALL);
            ItemMeta Holdermeta = holder.getItemMeta();
            Holdermeta.setCustomModelData(4);
            holder.setItemMeta(Holdermeta);
            // Read before the hyphae is placed, which would otherwise be the block in view.
            Block target = player.getTargetBlockExact(3);
            try {
                placeHyphaeWithItemFrame(player, holder);
            } catch (Exception e) {
                player.sendMessage(ChatColor.RED + "An error happened lol, look at a block within three blocks to place it on.");
            }

            //Set Armor Stands for the altar name
            if (target == null) {
                return true;
            }
            Location loc = target.getLocation();
            loc.add(0, 1.5, 0);

            World world = loc.getWorld();
            Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

            // Example: a target at y 64 gives 65.5, so block is the hyphae at 65; base ends at its
            // center, 65.5, with the label stands at 66.5 and 66.75.
            Location base = block.getLocation().add(0.5, 1.0, 0.5);
            base.add(0,-.5,0);
            // create an invisible armor stand that players hit to craft
            ArmorStand holderStand = (ArmorStand) base.getWorld().spawnEntity(base, EntityType.ARMOR_STAND);
            holderStand.setInvisible(true);
            holderStand.setCustomName(ChatColor.GOLD + "Crazy Slots");
            holderStand.setCustomNameVisible(false);
            // Vulnerable and not a marker, so it keeps a hitbox that players can strike.
            holderStand.setInvulnerable(false);
            holderStand.setGravity(false);
            holderStand.setMarker(false);
            holderStand.setPersistent(true);



            ArmorStand stand = base.getWorld().spawn(base.clone().add(0, 1, 0), ArmorStand.class);
            stand.setInvisible(true);
            stand.setCustomNameVisible(true);
            stand.setCustomName(ChatColor.GOLD + "Crazy Slots");
            stand.setMarker(true);


            ArmorStand stand2 = base.getWorld().spawn(base.clone().add(0, 1.25, 0), ArmorStand.class);
            stand2.setInvisible(true);
            stand2.setCustomNameVisible(true);
            stand2.setCustomName(ChatColor.DARK_GRAY + "1x" + ChatColor.LIGHT_PURPLE + " Dragon Egg");
            stand2.setMarker(true);

        }

        return true;



    }
}
