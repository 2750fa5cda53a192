// Stand-in for the Bukkit API and a Minecraft server: players, world ticks, deaths, commands and output.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public class Server {
    private final World world = new World(this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Consumer<String> out;
    private int nextEntityId = 1;

    public Server(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) { out.accept(line); }

    public static String num(double d) {
        String s = String.format(Locale.ROOT, "%.2f", d);
        return s.contains(".") ? s.replaceAll("0+$", "").replaceAll("\\.$", "") : s;
    }

    public World getWorld() { return world; }

    public Location getSpawn() { return new Location(world, 0.5, 65, 0.5); }

    public List<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    /**
     * Matches only a full name, ignoring case. Bukkit's getPlayer(String) also falls back to an
     * online player whose name starts with the given text, so a bare prefix gives null here but a
     * player there.
     */
    public Player getPlayer(String name) {
        for (Player p : getOnlinePlayers()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /** The player of that name, created on first use, offline until it joins. */
    public Player getOrCreatePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(Locale.ROOT), n -> {
            Player p = new Player(getSpawn());
            p.setName(name);
            return p;
        });
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        return getOnlinePlayers().size();
    }

    /**
     * Ignores colour, style and flags and keeps only the title, unlike Bukkit, which applies them.
     * The bar is recorded so getBossBars can list it.
     */
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        BossBar bar = new BossBar(title);
        bossBars.add(bar);
        return bar;
    }

    /**
     * Returns the live list of every bar createBossBar made. Bukkit's getBossBars instead gives an
     * iterator over keyed bars only, so bars made this way would not appear there.
     */
    public List<BossBar> getBossBars() { return bossBars; }

    public void registerCommand(String name, String usage) { commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name, usage)); }

    /** Null for a name that no plugin.yml declares; names match without regard to case. */
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

    public <T extends Entity> T addEntity(T entity) {
        entity.setEntityId(nextEntityId++);
        world.entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) { world.entities.remove(entity); }

    /** A player dies and respawns at spawn; any other living entity is removed. */
    public void die(LivingEntity entity) {
        if (!(entity instanceof Player p)) {
            entity.remove();
            return;
        }
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : p.getInventory().getContents()) {
            if (item != null) drops.add(item);
        }
        Player killer = p.getKiller();
        print("[death] " + p.getName() + (killer == null ? "" : " (killed by " + killer.getName() + ")"));
        pluginManager.callEvent(new PlayerDeathEvent(p, drops));
        for (ItemStack drop : drops) {
            world.dropItem(p.getLocation(), drop);
        }
        p.getInventory().clear();
        p.setFireTicks(0);
        p.clearEffects();
        p.setKiller(null);
        p.teleport(getSpawn());
        p.setHealth(p.getMaxHealth());
        print("[respawn] " + p.getName());
        pluginManager.callEvent(new PlayerRespawnEvent(p));
    }

    /** One game tick: time, due tasks, players moved by their velocity, projectiles, burning and potion effects. */
    public void tick() {
        world.setTime(world.getTime() + 1);
        scheduler.tick();
        for (Player p : getOnlinePlayers()) {
            Location to = p.getLocation().add(p.getVelocity());
            if (!to.getBlock().getType().isSolid() && !to.clone().add(0, 1, 0).getBlock().getType().isSolid()) p.teleport(to);
            p.setVelocity(new Vector(0, 0, 0));
        }
        for (Entity e : world.getEntities()) {
            if (e instanceof Projectile p && !p.isDead()) moveProjectile(p);
        }
        for (Entity e : world.getEntities()) {
            if (!(e instanceof LivingEntity living) || living.isDead()) continue;
            if (living.getFireTicks() > 0) {
                living.setFireTicks(living.getFireTicks() - 1);
                if (living.getFireTicks() % 20 == 0) {
                    EntityDamageEvent burn = pluginManager.callEvent(new EntityDamageEvent(living, EntityDamageEvent.DamageCause.FIRE_TICK, 1));
                    if (!burn.isCancelled()) living.damage(burn.getDamage());
                }
            }
            living.tickEffects();
        }
    }

    private void moveProjectile(Projectile p) {
        Vector v = p.getVelocity();
        int steps = (int) Math.ceil(v.length() / 0.25);
        Vector step = v.clone().multiply(1.0 / Math.max(steps, 1));
        Location at = p.getLocation();
        for (int i = 0; i < steps; i++) {
            at.add(step);
            p.teleport(at);
            for (Entity e : world.getEntities()) {
                if (!(e instanceof LivingEntity) || e == p.getShooter() || e.isDead() || e instanceof ArmorStand a && a.isMarker()) continue;
                Location l = e.getLocation();
                double dy = at.getY() - l.getY();
                if (Math.abs(at.getX() - l.getX()) <= 0.5 && Math.abs(at.getZ() - l.getZ()) <= 0.5 && dy >= 0 && dy <= 1.8) {
                    pluginManager.callEvent(new ProjectileHitEvent(p, e, null));
                    p.remove();
                    return;
                }
            }
            if (at.getBlock().getType() != Material.AIR) {
                pluginManager.callEvent(new ProjectileHitEvent(p, null, at.getBlock()));
                p.remove();
                return;
            }
        }
    }
}
