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

/**
 * Command that builds a Nightpiercer altar on the block the player looks at within 3 blocks. The
 * altar is a hyphae block with a framed sword, an invisible clickable stand and two floating name
 * lines.
 */
public class nightpiercerSpawnAltar implements CommandExecutor {

    public void placeHyphaeWithItemFrame(Player player, ItemStack item) {
        // getTargetBlockExact returns null when nothing is in range, so this line throws;
        // onCommand catches it and messages the player.
        Location loc = player.getTargetBlockExact(3).getLocation();
        World world = loc.getWorld();

        // One block above the target.
        loc.add(0, 1, 0);
        Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

        block.setType(Material.STRIPPED_WARPED_HYPHAE);

        Location frameLocation = block.getLocation().add(0.5, 1, 0.5);

        ItemFrame frame = world.spawn(frameLocation, ItemFrame.class);
        frame.setItem(item);
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player player) {
            ItemStack holder = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta Holdermeta = holder.getItemMeta();
            Holdermeta.setCustomModelData(1);
            holder.setItemMeta(Holdermeta);

            // Read before the hyphae is placed, which would otherwise be the block in view.
            Block target = player.getTargetBlockExact(3);
            try {
                placeHyphaeWithItemFrame(player, holder);
            } catch (Exception e) {
                player.sendMessage(ChatColor.RED + "An error happened lol, look at a block within three blocks to place it on.");
            }

            // Nothing targeted within range: the error message above was already sent
            if (target == null) {
                return true;
            }
            // add changes the location in place, so loc ends at the target plus 1.5 in Y. The
            // floored block is therefore the hyphae placed one above the target.
            Location loc = target.getLocation();
            loc.add(0, 1.5, 0);
            World world = loc.getWorld();
            Block block = world.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

            Location base = block.getLocation().add(0.5, 1.2, 0.5);
            // base ends 0.7 above the bottom of the hyphae block, centred on it.
            base.add(0, -0.5, 0);
            // This stand is not a marker and is not invulnerable, so it keeps a hitbox that can
            // take left-clicks. Gravity is off so it stays in place. Its name is hidden because
            // line1 displays it.
            ArmorStand stand = (ArmorStand) base.getWorld().spawnEntity(base, EntityType.ARMOR_STAND);
            stand.setInvisible(true);
            stand.setCustomName(ChatColor.DARK_RED + "Nightpiercer");
            stand.setCustomNameVisible(false);
            stand.setInvulnerable(false);
            stand.setGravity(false);
            stand.setMarker(false);
            stand.setPersistent(true);

            // The label stands are markers with no hitbox and only show text. line2 at +2.5 sits
            // just above line1 at +2.25.
            ArmorStand line1 = base.getWorld().spawn(base.clone().add(0, 2.25, 0), ArmorStand.class);
            line1.setInvisible(true);
            line1.setCustomNameVisible(true);
            line1.setCustomName(ChatColor.DARK_RED + "Nightpiercer");
            line1.setMarker(true);

            ArmorStand line2 = base.getWorld().spawn(base.clone().add(0, 2.5, 0), ArmorStand.class);
            line2.setInvisible(true);
            line2.setCustomNameVisible(true);
            line2.setCustomName(ChatColor.DARK_GRAY + "5x" + ChatColor.DARK_RED + " Nightpiercer Shard");
            line2.setMarker(true);
        }
        return true;
    }
}
