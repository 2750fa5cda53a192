/*
 * Builds the Pale Cannon altar for a player who runs the bound command. Stripped warped hyphae
 * goes on the block they look at within three blocks, an item frame on it holds a crossbow with
 * custom model data 2, and a hittable invisible stand and two floating label stands are spawned.
 * The target block is read once in onCommand and again inside placeHyphaeWithItemFrame. A failure
 * there is caught, so the stand step still runs when onCommand's own read found a block.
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

public class PaleCannonAltarSpawn implements CommandExecutor
{
    /**
     * Throws if no block is within three blocks, as the target is used directly; onCommand turns
     * that into a chat message.
     */
    public void placeHyphaeWithItemFrame(Player player, ItemStack item)
    {
        // place the block above the targeted one, then an item frame on top of it
        Location loc = player.getTargetBlockExact(3).getLocation();
        World world = loc.getWorld();
        loc.add(0,1,0);

        Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

        // Overwrites whatever occupies the block above the target.
        block.setType(Material.STRIPPED_WARPED_HYPHAE);

        Location frameLocation = block.getLocation().add(0.5, 1, 0.5);
        ItemFrame frame = world.spawn(frameLocation, ItemFrame.class);
        frame.setItem(item);

    }

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args)
    {
        if(commandSender instanceof Player p)
        {
            //Popup correct item
            ItemStack holder = new ItemStack(Material.CROSSBOW);
            ItemMeta Holdermeta = holder.getItemMeta();
            // Model data 2 selects the crossbow model the frame displays.
            Holdermeta.setCustomModelData(2);
            holder.setItemMeta(Holdermeta);
            // Read before the hyphae is placed, which would otherwise be the block in view.
            Block target = p.getTargetBlockExact(3);
            try
            {
                placeHyphaeWithItemFrame(p, holder);
            }
            catch(Exception e)
            {
                p.sendMessage(ChatColor.RED + "An error happened lol, look at a block within three blocks to place it on.");
            }


            //Now for the ArmorStands
            if (target == null) return true;
            Location loc = target.getLocation();
            // With a target at y 10 this is y 11.5, inside block 11; that block's corner plus 1
            // and the -0.5 below give a base at y 11.5, centred in x and z.
            loc.add(0,1.5,0);

            World world = loc.getWorld();

            Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
            Location base = block.getLocation().add(0.5, 1, 0.5);
            //-----------------------------------------------------------------------------------------------\\

            base.add(0, -0.5, 0);

            // base is now at y 65.5, so the labels at +1 and +1.25 float at 66.5 and 66.75.
            ArmorStand stand = (ArmorStand) base.getWorld().spawnEntity(base, EntityType.ARMOR_STAND);
            stand.setInvisible(true);
            // ChatColor.MAGIC renders the name as constantly changing characters; the name is
            // hidden on this stand, while line2 shows it.
            stand.setCustomName(ChatColor.MAGIC + "Pale Cannon");
            stand.setCustomNameVisible(false);
            stand.setInvulnerable(false);
            stand.setGravity(false);
            // A non-marker keeps a hitbox for players to strike; no gravity holds it at base.
            stand.setMarker(false);
            stand.setPersistent(true);

            //-----------------------------------------------------------------------------------------------\\

            ArmorStand line1 = base.getWorld().spawn(base.clone().add(0, 1, 0), ArmorStand.class);
            line1.setInvisible(true);
            line1.setCustomNameVisible(true);
            // Shows the cost of five Pale Shards below the scrambled title.
            line1.setCustomName(ChatColor.DARK_GRAY + "5x" + ChatColor.WHITE + " Pale Shard");
            line1.setMarker(true);

            ArmorStand line2 = base.getWorld().spawn(base.clone().add(0, 1.25, 0), ArmorStand.class);
            line2.setInvisible(true);
            line2.setCustomNameVisible(true);
            line2.setCustomName(ChatColor.MAGIC + "Pale Cannon");
            line2.setMarker(true);
        }


        // Returns true for any sender, so Bukkit shows no usage message.
        return true;
    }
}
