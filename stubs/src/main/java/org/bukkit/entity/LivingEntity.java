// Stand-in for the Bukkit API: an entity with health, potion effects and a line of sight.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
    private double health = 20, maxHealth = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Player killer;
    private boolean ai = true, invisible, removeWhenFarAway = true;
    private int noDamageTicks;

    protected LivingEntity(EntityType type, Location location) { super(type, location); }

    public double getHealth() { return health; }

    /**
     * There is no range check and no death at zero, where Bukkit rejects values below 0 or above
     * the max and kills the entity at 0.
     */
    public void setHealth(double health) { this.health = health; }

    public double getMaxHealth() { return maxHealth; }

    public void setMaxHealth(double max) {
        if (max <= 0) throw new IllegalArgumentException("Max health amount (" + max + ") must be greater than 0");
        maxHealth = max;
        health = Math.min(health, max);
    }

    /**
     * Subtracts the full amount and fires no damage event, ignoring armour, invulnerability and
     * no-damage ticks, unlike Bukkit; reaching 0 hands the entity to the host's die.
     */
    public void damage(double amount) {
        if (isDead()) return;
        health = Math.max(0, health - amount);
        if (health <= 0) Bukkit.getServer().die(this);
    }

    public void damage(double amount, Entity source) {
        if (source instanceof Player p) killer = p;
        damage(amount);
    }

    public Player getKiller() { return killer; }

    public void setKiller(Player killer) { this.killer = killer; }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    /** Counts every effect down one tick and drops those that ran out. */
    public void tickEffects() {
        effects.replaceAll((type, e) -> new PotionEffect(type, e.getDuration() - 1, e.getAmplifier()));
        effects.values().removeIf(e -> e.getDuration() <= 0);
    }

    public void clearEffects() { effects.clear(); }

    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    public Block getTargetBlockExact(int range) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.05);
        for (double d = 0; d <= range; d += 0.05) {
            if (eye.getBlock().getType() != Material.AIR) return eye.getBlock();
            eye.add(step);
        }
        return null;
    }

    public <T extends Projectile> T launchProjectile(Class<T> type) {
        Location eye = getEyeLocation();
        T projectile = getWorld().spawn(eye, type, p -> {
            p.setShooter(this);
            p.setVelocity(eye.getDirection().multiply(1.5));
        });
        return projectile;
    }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public void setAI(boolean ai) { this.ai = ai; }

    public void setRemoveWhenFarAway(boolean remove) { removeWhenFarAway = remove; }

    public void setNoDamageTicks(int ticks) { noDamageTicks = ticks; }
}
