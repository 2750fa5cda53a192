// Stand-in for the Bukkit API: a bat.
package org.bukkit.entity;

import org.bukkit.Location;

public class Bat extends LivingEntity {
    public Bat(Location location) { super(EntityType.BAT, location); }
}
