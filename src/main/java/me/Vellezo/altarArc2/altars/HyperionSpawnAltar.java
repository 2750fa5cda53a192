/*
 * Builds the Hyperion altar for a player who runs the bound command. A stripped warped hyphae
 * block goes on top of the block they look at within three blocks, and an item frame on it shows a
 * netherite sword with custom model data 4. Invisible armor stands are spawned above it. onCommand
 * reads the target block first, then calls placeHyphaeWithItemFrame, then spawns the stands from
 * that same target, so the stands still appear when a target exists even if placement failed. The
 * non-marker stand carries the gold "Hyperion" name as a hittable entity; the two marker stands
 * only display text.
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

public class HyperionSpawnAltar implements CommandExecutor
{
    /**
     * Uses the targeted block without a null check, so with no block in range it throws; onCommand
     * catches that and tells the player.
     */
    public void placeHyphaeWithItemFrame(Player player, ItemStack item)
    {
        // place the block above the targeted one, then an item frame on top of it
        Location loc = player.getTargetBlockExact(3).getLocation();
        World world = loc.getWorld();
        // Moves up one block so the hyphae replaces whatever sits above the target, e.g. y 65 over
        // a target at y 64.
        loc.add(0,1,0);

        Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

        block.setType(Material.STRIPPED_WARPED_HYPHAE);

        // A block's location is its lower corner, so +0.5, +1, +0.5 is the centre of the hyphae's
        // top face, target y + 2.
        Location frameLocation = block.getLocation().add(0.5, 1, 0.5);
        ItemFrame frame = world.spawn(frameLocation, ItemFrame.class);
        frame.setItem(item);

    }

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args)
    {
        if(commandSender instanceof Player p)
        {
            //Popup correct item
            ItemStack holder = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta Holdermeta = holder.getItemMeta();
            // Model data 4 picks the sword model shown in the frame; the item gets no display
            // name.
            Holdermeta.setCustomModelData(4);
            holder.setItemMeta(Holdermeta);
            // Read before the hyphae is placed, which would otherwise be the block in view.
            Block target = p.getTargetBlockExact(3);
            try
            {
                placeHyphaeWithItemFrame(p, holder);
            }
            catch(Exception e)
            {
                // The stand step below returns on its own null check of the target.
                p.sendMessage(ChatColor.RED + "An error happened lol, look at a block within three blocks to place it on.");
            }


            //Now for the ArmorStands
            if (target == null) return true;
            Location loc = target.getLocation();
            // With a target at y 64 this is y 65.5, inside block 65; that block's corner plus 1
            // and the -0.5 below give a base at its x/z centre.
            loc.add(0,1.5,0);

            World world = loc.getWorld();

            Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
            Location base = block.getLocation().add(0.5, 1, 0.5);
            //-----------------------------------------------------------------------------------------------\\

            base.add(0, -0.5, 0);

            // base is now at y 65.5 and the name lines are offset from that point.
            ArmorStand stand = (ArmorStand) base.getWorld().spawnEntity(base, EntityType.ARMOR_STAND);
            stand.setInvisible(true);
            stand.setCustomName(ChatColor.GOLD + "Hyperion");
            stand.setCustomNameVisible(false);
            // Kept as a non-marker so it has a hitbox players can strike; no gravity keeps it
            // floating at base and persistence keeps it across chunk unloads.
            stand.setInvulnerable(false);
            stand.setGravity(false);
            stand.setMarker(false);
            stand.setPersistent(true);

            //-----------------------------------------------------------------------------------------------\\

            ArmorStand line1 = base.getWorld().spawn(base.clone().add(0, 2.25, 0), ArmorStand.class);
            // Marker stands have no hitbox, so the labels show text without catching clicks; this
            // one floats 2.25 above base.
            line1.setInvisible(true);
            line1.setCustomNameVisible(true);
            line1.setCustomName(ChatColor.GOLD + "Hyperion");
            line1.setMarker(true);

            // Sits 0.25 above line1, so the cost line reads above the name.
            ArmorStand line2 = base.getWorld().spawn(base.clone().add(0, 2.5, 0), ArmorStand.class);
            line2.setInvisible(true);
            line2.setCustomNameVisible(true);
            line2.setCustomName(ChatColor.DARK_GRAY+"5x" + ChatColor.GOLD+" Hyperion Shard");
            line2.setMarker(true);
        }


        // Returns true for every sender, so Bukkit never prints usage text; non-player senders get
        // no reply.
        return true;
    }
}
