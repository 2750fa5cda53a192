// Stand-in for the Bukkit API: an armour stand; a marker has no hitbox in the game.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
    private boolean marker;

    public ArmorStand(Location location) { super(EntityType.ARMOR_STAND, location); }

    public boolean isMarker() { return marker; }

    public void setMarker(boolean marker) { this.marker = marker; }
}
