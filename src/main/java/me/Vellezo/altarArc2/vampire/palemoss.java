/*
 * Keeps the paleaffect tag in step with what a player stands on. On each move the tag is added
 * while the block under their feet has a material name containing MOSS, and removed otherwise.
 * paleConvert and vampTab read that tag.
 */
package me.Vellezo.altarArc2.vampire;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;

public class palemoss implements Listener {
    private final Plugin plugin;
    public palemoss(Plugin plugin) {this.plugin = plugin;}

    @EventHandler
    public void move(PlayerMoveEvent e)
    {
        Player p = e.getPlayer();
        Block blockBelow = p.getLocation().subtract(0,1, 0).getBlock();
        Material type = blockBelow.getType();

        String blockName = type.name();

        // This is a substring test, so any material with MOSS anywhere in its name counts.
        if (!blockName.contains("MOSS")) // Vì có rất nhiều loại moss
        {
            p.removeScoreboardTag("paleaffect");
            return;
        }
        if(!p.getScoreboardTags().contains("paleaffect"))
        {
            p.addScoreboardTag("paleaffect");
        }
    }
}
