// Stand-in for the Bukkit API: a fireball; its yield and fire only matter to a real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Projectile {
    private float yield = 1;
    private boolean incendiary;

    public Fireball(Location location) { super(EntityType.FIREBALL, location); }

    public void setYield(float yield) { this.yield = yield; }

    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }
}
