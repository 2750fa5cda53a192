// Stand-in for the Bukkit API: an entity in the stand-in world with its position, tags and fire.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private final Set<String> tags = new LinkedHashSet<>();
    private final Set<String> metadata = new HashSet<>();
    private final UUID uuid = UUID.randomUUID();
    private String customName;
    private boolean customNameVisible, invulnerable, persistent, silent, dead;
    private boolean gravity = true, visibleByDefault = true;
    private int fireTicks, id;
    private float fallDistance;

    protected Entity(EntityType type, Location location) { this.type = type; this.location = location; }

    public EntityType getType() { return type; }

    /**
     * Zero until setEntityId is called, where Bukkit gives each entity its own id.
     */
    public int getEntityId() { return id; }

    public void setEntityId(int id) { this.id = id; }

    public UUID getUniqueId() { return uuid; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    /**
     * Always returns true, where Bukkit may refuse, as when a teleport event is cancelled.
     */
    public boolean teleport(Location to) { location = to.clone(); return true; }

    public Vector getVelocity() { return velocity.clone(); }

    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    public Set<String> getScoreboardTags() { return tags; }

    public boolean addScoreboardTag(String tag) { return tags.add(tag); }

    public boolean removeScoreboardTag(String tag) { return tags.remove(tag); }

    /**
     * Always false, since nothing in this stub adds metadata, where Bukkit reports values set
     * through setMetadata.
     */
    public boolean hasMetadata(String key) { return metadata.contains(key); }

    public String getCustomName() { return customName; }

    public void setCustomName(String name) { customName = name; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void setGravity(boolean gravity) { this.gravity = gravity; }

    public void setPersistent(boolean persistent) { this.persistent = persistent; }

    public void setSilent(boolean silent) { this.silent = silent; }

    public void setVisibleByDefault(boolean visible) { visibleByDefault = visible; }

    public int getFireTicks() { return fireTicks; }

    public void setFireTicks(int ticks) { fireTicks = ticks; }

    public void setFallDistance(float distance) { fallDistance = distance; }

    public boolean isDead() { return dead; }

    public boolean isValid() { return !dead; }

    public void remove() {
        dead = true;
        Bukkit.getServer().removeEntity(this);
    }
}
