package me.Vellezo.altarArc2.Hyperion;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Spends the "Scorching" tag that ScorchingBladeGive adds: the next hit with the gold "Hyperion"
 * launches a blade of flames from the player's eyes towards the victim.
 */
public class ScorhingBladeInflict implements Listener {

    private final JavaPlugin plugin;

    public ScorhingBladeInflict(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player p)) return;
        if (!p.getScoreboardTags().contains("Scorching")) return;
        ItemStack held = p.getInventory().getItemInMainHand();
        if (!held.hasItemMeta() || !held.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Hyperion")) return;
        // The tag goes first, so the blade's own damage can't set it off again.
        p.removeScoreboardTag("Scorching");
        launchBlade(p, e.getEntity().getLocation().add(0, 1, 0));
    }

    /**
     * The blade moves one block a tick for 10 ticks. Each living entity it reaches, other than the
     * player, is struck once and burns 60 ticks as with Holy Lance; vampires and pale rots also get
     * the Hallowed Flames that vampTab burns.
     */
    private void launchBlade(Player p, Location target) {
        World world = p.getWorld();
        Location blade = p.getEyeLocation();
        Vector direction = target.toVector().subtract(blade.toVector()).normalize();
        // Across the blade's path, level with the ground.
        Vector side = new Vector(-direction.getZ(), 0, direction.getX());
        Set<UUID> struck = new HashSet<>();
        double damage = plugin.getConfig().getDouble("ScorchingBladeDamage");
        world.playSound(blade, Sound.ENTITY_BLAZE_SHOOT, 1, 1);

        new BukkitRunnable() {
            int step = 0;

            @Override
            public void run() {
                if (step++ >= 10) {
                    cancel();
                    return;
                }
                blade.add(direction);

                // An arc of flames bending back at both ends.
                for (double i = -1; i <= 1; i += 0.2) {
                    Location point = blade.clone().add(side.clone().multiply(i)).add(direction.clone().multiply(-0.5 * i * i));
                    world.spawnParticle(Particle.FLAME, point, 1, 0, 0, 0, 0);
                }

                for (Entity entity : world.getNearbyEntities(blade, 1, 1.5, 1)) {
                    if (entity instanceof LivingEntity living && entity != p && struck.add(entity.getUniqueId())) {
                        living.damage(damage, p);
                        living.setFireTicks(60);
                        if (living.getScoreboardTags().contains("vampire") || living.getScoreboardTags().contains("pale")) {
                            living.addScoreboardTag("hallowed");
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0, 1);
    }
}
