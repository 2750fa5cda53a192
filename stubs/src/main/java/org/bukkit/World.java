// Stand-in for the Bukkit API: the one flat world, its blocks, entities, time, weather and particles.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    public enum Environment { NORMAL }

    private final Server server;
    private final Map<String, Material> blocks = new HashMap<>();
    final List<Entity> entities = new ArrayList<>();
    final Map<Particle, Integer> particles = new TreeMap<>();
    private long time = 1000;
    private boolean storm;

    World(Server server) { this.server = server; }

    public String getName() { return "world"; }

    public Environment getEnvironment() { return Environment.NORMAL; }

    public long getTime() { return time % 24000; }

    public void setTime(long time) { this.time = time; }

    public boolean hasStorm() { return storm; }

    public void setStorm(boolean storm) { this.storm = storm; }

    public Material typeAt(int x, int y, int z) {
        Material set = blocks.get(x + "," + y + "," + z);
        if (set != null) return set;
        return y == 64 ? Material.GRASS_BLOCK : y < 64 && y >= -64 ? Material.DIRT : Material.AIR;
    }

    public void setTypeAt(int x, int y, int z, Material type) { blocks.put(x + "," + y + "," + z, type); }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public int getHighestBlockYAt(Location loc) {
        for (int y = 319; y > -64; y--) {
            if (typeAt(loc.getBlockX(), y, loc.getBlockZ()) != Material.AIR) return y;
        }
        return -64;
    }

    public <T extends Entity> T spawn(Location loc, Class<T> type) { return spawn(loc, type, null); }

    public <T extends Entity> T spawn(Location loc, Class<T> type, Consumer<? super T> before) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(loc.clone());
            if (before != null) before.accept(entity);
            return server.addEntity(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
    }

    public Entity spawnEntity(Location loc, EntityType type) { return spawn(loc, type.entityClass()); }

    public Item dropItem(Location loc, ItemStack item) { return spawn(loc, Item.class, i -> i.setItemStack(item)); }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /**
     * Tests only each entity's position against the half-sizes dx, dy and dz, where Bukkit checks
     * whether the entity's hitbox overlaps the box.
     */
    public List<Entity> getNearbyEntities(Location loc, double dx, double dy, double dz) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            Location at = e.getLocation();
            if (Math.abs(at.getX() - loc.getX()) <= dx && Math.abs(at.getY() - loc.getY()) <= dy && Math.abs(at.getZ() - loc.getZ()) <= dz) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * Shows nothing and ignores the position and offsets; it only adds the count to
     * particleCounts, raising a count of 0 to 1.
     */
    public void spawnParticle(Particle particle, Location loc, int count, double ox, double oy, double oz) {
        particles.merge(particle, Math.max(count, 1), Integer::sum);
    }

    public void spawnParticle(Particle particle, Location loc, int count, double ox, double oy, double oz, double extra) {
        spawnParticle(particle, loc, count, ox, oy, oz);
    }

    public <T> void spawnParticle(Particle particle, Location loc, int count, double ox, double oy, double oz, T data) {
        spawnParticle(particle, loc, count, ox, oy, oz);
    }

    public void playSound(Location loc, Sound sound, float volume, float pitch) { playSound(loc, sound.name(), volume, pitch); }

    /**
     * Prints the sound instead of playing it to nearby players.
     */
    public void playSound(Location loc, String sound, float volume, float pitch) { server.print("[sound] " + sound + " at " + loc); }

    /** Particles spawned by type since the counts were last cleared. */
    public Map<Particle, Integer> particleCounts() { return particles; }

    /**
     * Only prints and returns true; unlike Bukkit, it damages nothing, breaks no blocks and starts
     * no fire.
     */
    public boolean createExplosion(Location loc, float power, boolean fire, boolean breakBlocks, Entity source) {
        server.print("[explosion] at " + loc);
        return true;
    }
}
