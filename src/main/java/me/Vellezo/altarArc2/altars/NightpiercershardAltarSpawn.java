/*
 * Builds the Nightpiercer Shard altar for a player who runs the bound command. A stripped warped
 * hyphae block goes on the block they look at within three blocks, an item frame on it shows an
 * amethyst shard with custom model data 1, and a hittable invisible stand plus four marker label
 * stands are spawned. The hittable stand and the first label share the plain name "Nightpiercer
 * Shard", which NightpiercerShardAltarInteract matches on left-click. The recipe labels name Magma
 * Cream, Redstone Block and Stick, the words its removeAltarNear searches for when clearing the
 * altar.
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

public class NightpiercershardAltarSpawn implements CommandExecutor
{
    /**
     * Uses the targeted block without a null check, so with nothing in range it throws and
     * onCommand's catch reports it.
     */
    public void placeHyphaeWithItemFrame(Player player, ItemStack item)
    {
        // place the block above the targeted one, then an item frame on top of it
        Location loc = player.getTargetBlockExact(3).getLocation();
        World world = loc.getWorld();
        loc.add(0,1,0);

        Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

        block.setType(Material.STRIPPED_WARPED_HYPHAE);

        // +0.5, +1, +0.5 from the hyphae's corner is the centre of its top face, where the frame
        // is spawned.
        Location frameLocation = block.getLocation().add(0.5, 1, 0.5);
        ItemFrame frame = world.spawn(frameLocation, ItemFrame.class);
        frame.setItem(item);

    }

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args)
    {
        if(commandSender instanceof Player p)
        {
            //Popup correct item
            ItemStack holder = new ItemStack(Material.AMETHYST_SHARD);
            ItemMeta Holdermeta = holder.getItemMeta();
            Holdermeta.setCustomModelData(1);
            holder.setItemMeta(Holdermeta);
            // Read before the hyphae is placed, which would otherwise be the block in view.
            Block target = p.getTargetBlockExact(3);
            try
            {
                placeHyphaeWithItemFrame(p, holder);
            }
            catch(Exception e)
            {
                // The stand step below still runs whenever a target was found; this message covers
                // only the failed placement.
                p.sendMessage(ChatColor.RED + "An error happened lol, look at a block within three blocks to place it on.");
            }


            //Now for the ArmorStands
            if (target == null) return true;
            Location loc = target.getLocation();
            // For a target at y 70 this is y 71.5, inside block 71; its corner plus 1 gives 72,
            // and the shift below brings base to 71.5.
            loc.add(0,1.5,0);

            World world = loc.getWorld();

            Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
            Location base = block.getLocation().add(0.5, 1, 0.5);
            //-----------------------------------------------------------------------------------------------\\

            base.add(0, -0.5, 0);

            // base now sits at y 65.5 and the labels are offset from there.
            ArmorStand stand = (ArmorStand) base.getWorld().spawnEntity(base, EntityType.ARMOR_STAND);
            stand.setInvisible(true);
            stand.setCustomName(ChatColor.DARK_RED + "Nightpiercer Shard");
            stand.setCustomNameVisible(false);
            stand.setInvulnerable(false);
            stand.setGravity(false);
            // Left as a non-marker with a hitbox, unlike the labels, so a player's hit lands on
            // it; no gravity holds it in place and persistence keeps it after unload.
            stand.setMarker(false);
            stand.setPersistent(true);

            //-----------------------------------------------------------------------------------------------\\

            ArmorStand line1 = base.getWorld().spawn(base.clone().add(0, 1, 0), ArmorStand.class);
            // Labels rise in 0.25 steps from base + 1, so the name is lowest and the Stick line
            // highest; with base at 71.5 they span 72.5 to 73.25.
            line1.setInvisible(true);
            line1.setCustomNameVisible(true);
            line1.setCustomName(ChatColor.DARK_RED + "Nightpiercer Shard");
            line1.setMarker(true);

            ArmorStand line2 = base.getWorld().spawn(base.clone().add(0, 1.25, 0), ArmorStand.class);
            line2.setInvisible(true);
            line2.setCustomNameVisible(true);
            line2.setCustomName(ChatColor.DARK_GRAY + "1x" + ChatColor.WHITE + " Magma Cream");
            line2.setMarker(true);

            ArmorStand line3 = base.getWorld().spawn(base.clone().add(0, 1.5, 0), ArmorStand.class);
            line3.setInvisible(true);
            line3.setCustomNameVisible(true);
            // The counts shown match what NightpiercerShardAltarInteract takes: 4 redstone blocks,
            // 1 stick, 1 magma cream.
            line3.setCustomName(ChatColor.DARK_GRAY + "4x" + ChatColor.WHITE + " Redstone Block");
            line3.setMarker(true);

            ArmorStand line4 = base.getWorld().spawn(base.clone().add(0, 1.75, 0), ArmorStand.class);
            line4.setInvisible(true);
            line4.setCustomNameVisible(true);
            line4.setCustomName(ChatColor.DARK_GRAY + "1x" + ChatColor.WHITE + " Stick");
            line4.setMarker(true);


        }


        // Always true, so no usage text is shown; non-player senders are ignored.
        return true;
    }
}
