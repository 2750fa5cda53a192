/*
 * Builds the Hyperion Shard altar on the block the sending player looks at: a stripped warped
 * hyphae block, an item frame above it holding an unnamed amethyst shard with model data 3, and
 * five armor stands. The invisible, non-marker holder stand is what HyperionShardAltarInteract
 * answers when struck and the point it later clears the altar around. Four marker stands above it
 * show the name and the blaze powder, iron block and stick costs. Only players get an altar, and
 * the command always returns true.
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

public class HyperionShardAltarSpawn implements CommandExecutor {

    /**
     * Reads the target block again on its own; with nothing in view within 3 blocks the null
     * target throws, and onCommand reports it.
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
            ItemStack holder = new ItemStack(Material.AMETHYST_SHARD);
            ItemMeta Holdermeta = holder.getItemMeta();
            Holdermeta.setCustomModelData(3);
            holder.setItemMeta(Holdermeta);
            // Read before the hyphae is placed, which would otherwise be the block in view.
            Block target = player.getTargetBlockExact(3);
            try {
                // If this throws, the message is sent but execution goes on; a null target then
                // returns before any stand is spawned.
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

            Location base = block.getLocation().add(0.5, 1.0, 0.5);
            // For a target at y 64, base sits at 65.5, the middle of the hyphae, half a block
            // below the frame so the interact listener's one-block frame search reaches it.
            base.add(0,-.5,0);
            // create an invisible armor stand that players hit to craft
            ArmorStand holderStand = (ArmorStand) base.getWorld().spawnEntity(base, EntityType.ARMOR_STAND);
            holderStand.setInvisible(true);
            holderStand.setCustomName(ChatColor.GOLD + "Hyperion Shard");
            holderStand.setCustomNameVisible(false);
            // Left vulnerable and not a marker so players can hit it; the interact listener
            // cancels the damage.
            holderStand.setInvulnerable(false);
            holderStand.setGravity(false);
            holderStand.setMarker(false);
            holderStand.setPersistent(true);



            ArmorStand stand = base.getWorld().spawn(base.clone().add(0, 1, 0), ArmorStand.class);
            stand.setInvisible(true);
            stand.setCustomNameVisible(true);
            stand.setCustomName(ChatColor.GOLD + "Hyperion Shard");
            stand.setMarker(true);


            // Cost labels rise in quarter-block steps from 1.25 to 1.75 above base; their texts
            // must keep containing Blaze Powder, Iron Block and Stick for removeAltarNear to find
            // them.
            ArmorStand stand2 = base.getWorld().spawn(base.clone().add(0, 1.25, 0), ArmorStand.class);
            stand2.setInvisible(true);
            stand2.setCustomNameVisible(true);
            stand2.setCustomName(ChatColor.DARK_GRAY + "1x" + ChatColor.WHITE + " Blaze Powder");
            stand2.setMarker(true);
            ArmorStand stand3 = base.getWorld().spawn(base.clone().add(0, 1.5, 0), ArmorStand.class);
            stand3.setInvisible(true);
            stand3.setCustomNameVisible(true);
            stand3.setCustomName(ChatColor.DARK_GRAY + "4x" + ChatColor.WHITE + " Iron Block");
            stand3.setMarker(true);
            ArmorStand stand4 = base.getWorld().spawn(base.clone().add(0, 1.75, 0), ArmorStand.class);
            stand4.setInvisible(true);
            stand4.setCustomNameVisible(true);
            stand4.setCustomName(ChatColor.DARK_GRAY + "1x" + ChatColor.WHITE + " Stick");
            stand4.setMarker(true);

        }

        return true;



    }
}
