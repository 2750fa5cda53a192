/*
 * On a player's death, makes them a pale rot if they died holding the paleaffect tag, which
 * palemoss keeps on them while they stand on moss.
 */
package me.Vellezo.altarArc2.vampire;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class paleConvert implements Listener {

    @EventHandler
    public void death(PlayerDeathEvent e){
        // Original vampires are never converted this way.
        if(e.getEntity().getPlayer().getScoreboardTags().contains("ogvampire")){
            return;
        }
        if(e.getEntity().getPlayer().getScoreboardTags().contains("paleaffect")){
            e.getEntity().getPlayer().addScoreboardTag("pale");
            e.getEntity().getPlayer().removeScoreboardTag("vampire");
            e.getEntity().getPlayer().removeScoreboardTag("human");
        }
    }
}
