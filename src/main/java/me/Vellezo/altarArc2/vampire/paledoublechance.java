/*
 * Doubles the damage a pale attacker deals to another player when the attacker stands behind the
 * victim, and plays a door-breaking sound at the victim. Hits whose damager is not a player, such
 * as a projectile, are left alone.
 */
package me.Vellezo.altarArc2.vampire;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public class paledoublechance implements Listener {
    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent e)
    {
        if (!(e.getEntity() instanceof Player))
        {
            return;
        }
        Player victim = (Player)e.getEntity();

        if (!(e.getDamager() instanceof Player))
        {
            return;
        }
        Player attacker = (Player)e.getDamager();
        if(!attacker.getScoreboardTags().contains("pale")) {
            return;
        }
        if(isBehind(attacker, victim)){
            float damage = (float)e.getDamage();
            // Example: a 6.0 hit becomes 12.0.
            float newdamge = damage * 2;
            e.setDamage(newdamge);
            victim.getWorld().playSound(victim.getLocation(), Sound.ENTITY_ZOMBIE_BREAK_WOODEN_DOOR, 1, 1);
        }
    }

    private boolean isBehind(Player attacker, Player victim)
    {
        // Both vectors are flattened to the horizontal plane, so pitch and height don't matter.
        // Example: the victim faces (1,0,0) and the attacker stands on the -X side, so toAttacker
        // is (-1,0,0) and the dot is -1, which counts as behind; an attacker at the side gives 0.
        Vector victimDir = victim.getLocation().getDirection().setY(0).normalize();
        Vector toAttacker = attacker.getLocation().toVector().subtract(victim.getLocation().toVector()).setY(0).normalize();
        double dot = victimDir.dot(toAttacker);
        return dot < -0.5; // attacker within 60 degrees of straight behind the victim
    }
}
