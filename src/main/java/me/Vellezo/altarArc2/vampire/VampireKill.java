/*
 * Handles the kill and respawn side of the vampire game. A player killed by a vampire becomes a
 * vampire unless they are already one or hold ogpale. A player killed by a player who is neither
 * vampire nor pale, and who holds the gold named weapon, loses vampire and pale unless they hold
 * an og tag. On respawn the player is reminded of their side.
 */
package me.Vellezo.altarArc2.vampire;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class VampireKill implements Listener {

    @EventHandler
    public void respawn(PlayerRespawnEvent e){
        Player p = e.getPlayer();
        // Vampire is checked first, so a player with both tags gets only the vampire message and
        // particles.
        if(p.getScoreboardTags().contains("vampire")){
            p.sendMessage(ChatColor.RED+"You feel the thirst for blood... You are a vampire.");
            p.getWorld().spawnParticle(Particle.FLAME, p.getLocation(), 40, 1, 1, 1);
            // The block particle needs block data, here a redstone block, to pick its texture.
            p.getWorld().spawnParticle(Particle.BLOCK, p.getLocation(), 40, 1, 1, 1, Material.REDSTONE_BLOCK.createBlockData());
        } else
        if(p.getScoreboardTags().contains("pale")){
            p.sendMessage(ChatColor.GRAY+"You feel rotted inside... You are a pale rot.");
        }
    }

    @EventHandler
    public void death(PlayerDeathEvent e){
        // With no player killer, for example a fall or a mob, the death changes nothing.
        if(e.getEntity().getKiller() == null)
        return;

        if(e.getEntity().getKiller() instanceof Player){
            if(e.getEntity() instanceof Player){
                Player killer = e.getEntity().getKiller(); Player p = e.getEntity();
                if(killer.getScoreboardTags().contains("vampire")){
                    if(!p.getScoreboardTags().contains("vampire")){
                        if(!p.getScoreboardTags().contains("ogpale")){
                            p.addScoreboardTag("vampire");
                            p.removeScoreboardTag("pale");
                            p.removeScoreboardTag("human");
                        }
                    }
                } else
                    if(!killer.getScoreboardTags().contains("vampire")){
                        // Pale killers neither cure nor convert.
                        if(killer.getScoreboardTags().contains("pale")){
                            return;
                        }
                        if(e.getEntity().getPlayer().getScoreboardTags().contains("ogvampire")){
                            return;
                        }
                        if(e.getEntity().getPlayer().getScoreboardTags().contains("ogpale")){
                            return;
                        }
                        // The item must have metadata and exactly this gold display name. The cure
                        // adds no human tag; vampTab adds it on its next run, once neither vampire
                        // nor pale remains.
                        if(killer.getInventory().getItemInMainHand().hasItemMeta() && killer.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Hyperion")){
                            p.removeScoreboardTag("vampire");
                            p.removeScoreboardTag("pale");
                        }
                    }
            }
        }
    }
}
