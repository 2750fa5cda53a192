// Stand-in for the Bukkit API: a flying projectile (an arrow when used as it is); the host moves it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
    private LivingEntity shooter;

    public Projectile(Location location) { this(EntityType.ARROW, location); }

    protected Projectile(EntityType type, Location location) { super(type, location); }

    public LivingEntity getShooter() { return shooter; }

    public void setShooter(LivingEntity shooter) { this.shooter = shooter; }
}
