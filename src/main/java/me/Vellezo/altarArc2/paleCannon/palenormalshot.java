/*
 * Handles ordinary Pale Cannon shots. A crossbow shot with the cannon in the main hand is
 * cancelled and replaced by a fast, moss-looking snowball named paleSnowball. When such a snowball
 * from a player hits another player, that player takes the configured damage, with particles and a
 * sound. The name set in shoot is what onProjectileHit uses to recognise the snowball.
 */
package me.Vellezo.altarArc2.paleCannon;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class palenormalshot implements Listener {
    private final Plugin plugin;

    public palenormalshot(Plugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void shoot(EntityShootBowEvent e) {
        // The name is read from the main-hand item, not from e.getBow(), so a cannon held in the
        // off hand is not matched here.
        if (e.getEntity() instanceof Player p && (e.getBow().getType() == Material.CROSSBOW && p.getInventory().getItemInMainHand().hasItemMeta() && p.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(ChatColor.MAGIC + "Pale Cannon"))) {
                e.setCancelled(true);
                Snowball snowball = p.launchProjectile(Snowball.class);
                ItemStack moss = new ItemStack(Material.MOSS_BLOCK);
                snowball.setItem(moss);
                // launchProjectile starts the snowball along the player's look; tripling that
                // velocity makes it fly three times as fast.
                snowball.setVelocity(snowball.getVelocity().multiply(3));
                snowball.setCustomName("paleSnowball");
                snowball.setCustomNameVisible(false);
                p.getWorld().spawnParticle(Particle.WITCH, p.getLocation(), 50, 1, 1, 1);
        }
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent e) {
        if (e.getEntity() instanceof Snowball snowball) {
            if (snowball.getShooter() instanceof Player p) {
                    if (!"paleSnowball".equals(snowball.getCustomName())){
                        return;
                    }

                    if (!(e.getHitEntity() instanceof Player hit)) {
                        return;
                    }
                    // Damage is read from the config on every hit, so a changed value in the
                    // loaded config applies to the next hit.
                    double damage = plugin.getConfig().getDouble("PaleCannonArrowBaseDamage");
                    hit.damage(damage);
                    hit.getWorld().spawnParticle(Particle.WITCH,hit.getLocation(),50,1,1,1);
                    hit.getWorld().playSound(hit.getLocation(), Sound.ENTITY_ZOMBIE_BREAK_WOODEN_DOOR,1,1);
            }
        }
    }
}
