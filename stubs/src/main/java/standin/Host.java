// Stand-in for a Minecraft server's console: loads plugin jars by their plugin.yml and plays one action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

public class Host {
    /** Every line printed so far, in order. */
    public final List<String> log = new ArrayList<>();
    public final Server server = new Server(line -> {
        log.add(line);
        System.out.println(line);
    });
    private final File dir;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { server.print("[console] " + message); }

        @Override
        public String getName() { return "CONSOLE"; }
    };

    /** A host whose plugins keep their data under dir/plugins. */
    public Host(File dir) { this.dir = dir; }

    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("."));
        for (String jar : args) {
            host.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Host.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            host.exec(line);
        }
        host.stop();
    }

    /** Loads the plugin whose plugin.yml the loader holds, then enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        commands.forEach((cmd, props) -> server.registerCommand(cmd, props == null ? null : (String) props.get("usage")));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(dir, "plugins/" + name));
        plugins.add(plugin);
        plugin.onEnable();
        server.print("[host] enabled " + name);
        return plugin;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) plugin.onDisable();
        plugins.clear();
        server.print("[host] stopped");
    }

    /** Plays one console line; a line it cannot read prints [host] and changes nothing. */
    public void exec(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "join" -> join(w[1]);
                case "quit" -> quit(player(w[1]));
                case "give" -> player(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                case "setblock" -> block(w, 1).setType(Material.valueOf(w[4]));
                case "block" -> server.print("[block] " + w[1] + " " + w[2] + " " + w[3] + " " + block(w, 1).getType());
                case "time" -> world().setTime(Long.parseLong(w[1]));
                case "weather" -> world().setStorm(w[1].equals("storm"));
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "status" -> status(player(w[1]));
                case "inv" -> inv(player(w[1]));
                case "entities" -> entities();
                case "particles" -> particles();
                case "stop" -> stop();
                case "console" -> command(console, line.trim().substring(w[0].length()).trim());
                default -> act(player(w[0]), w, line.trim().substring(w[0].length()).trim());
            }
        } catch (RuntimeException e) {
            server.print("[host] cannot play '" + line.trim() + "': " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    private void act(Player p, String[] w, String rest) {
        PlayerInventory inv = p.getInventory();
        ItemStack held = inv.getItemInMainHand();
        if (rest.startsWith("/")) {
            command(p, rest);
            return;
        }
        switch (w[1]) {
            case "tp" -> {
                Location at = p.getLocation();
                p.teleport(new Location(world(), d(w[2]), d(w[3]), d(w[4]), w.length > 6 ? (float) d(w[5]) : at.getYaw(), w.length > 6 ? (float) d(w[6]) : at.getPitch()));
            }
            case "look" -> {
                Location at = p.getLocation();
                p.teleport(new Location(world(), at.getX(), at.getY(), at.getZ(), (float) d(w[2]), (float) d(w[3])));
            }
            case "move" -> {
                Location at = p.getLocation();
                Location to = new Location(world(), d(w[2]), d(w[3]), d(w[4]), at.getYaw(), at.getPitch());
                p.teleport(to); // as on a server, the event fires with the player already moved
                if (!done("move", new PlayerMoveEvent(p, to))) p.teleport(at);
            }
            case "sneak" -> p.setSneaking(w[2].equals("on"));
            case "slot" -> inv.setHeldItemSlot(Integer.parseInt(w[2]));
            case "rightclick" -> done("rightclick", new PlayerInteractEvent(p, p.getTargetBlockExact(5) != null ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR,
                    held.getType() == Material.AIR ? null : held));
            case "swap" -> {
                ItemStack off = inv.getItemInOffHand();
                if (done("swap", new PlayerSwapHandItemsEvent(p, held))) {
                    inv.setItemInMainHand(off);
                    inv.setItemInOffHand(held);
                }
            }
            case "hit" -> hit(p, entity(w[2]));
            case "manipulate" -> done("manipulate", new PlayerArmorStandManipulateEvent(p, (ArmorStand) entity(w[2]),
                    w.length > 3 ? EquipmentSlot.valueOf(w[3]) : EquipmentSlot.HAND, EquipmentSlot.HAND));
            case "place" -> {
                if (!held.getType().isBlock() || held.getType() == Material.AIR) throw new IllegalArgumentException(p.getName() + " holds no block");
                Block b = block(w, 2);
                Material before = b.getType();
                b.setType(held.getType());
                if (done("place", new BlockPlaceEvent(b, p))) {
                    held.setAmount(held.getAmount() - 1);
                    inv.setItemInMainHand(held);
                } else {
                    b.setType(before);
                }
            }
            case "break" -> {
                Block b = block(w, 2);
                // The block turns to air and drops nothing, where a survival player breaking it on
                // a server drops its item.
                if (done("break", new BlockBreakEvent(b, p))) b.setType(Material.AIR);
            }
            case "shoot" -> {
                if (held.getType() != Material.BOW && held.getType() != Material.CROSSBOW) throw new IllegalArgumentException(p.getName() + " holds no bow");
                if (done("shoot", new EntityShootBowEvent(p, held))) p.launchProjectile(Projectile.class);
            }
            case "drop" -> {
                if (held.getType() == Material.AIR) throw new IllegalArgumentException(p.getName() + " holds nothing");
                Item item = world().dropItem(p.getLocation(), held);
                // The whole held stack is dropped at once, as with Ctrl+Q on a server; there is no
                // single-item drop.
                if (done("drop", new PlayerDropItemEvent(p, item))) inv.setItemInMainHand(null);
                else item.remove();
            }
            case "click" -> done("click", new InventoryClickEvent(inv.getItem(Integer.parseInt(w[2]))));
            case "drink" -> {
                if (done("drink", new PlayerItemConsumeEvent(p, held))) {
                    if (held.getType() == Material.MILK_BUCKET) {
                        p.clearEffects();
                        inv.setItemInMainHand(new ItemStack(Material.BUCKET));
                    } else {
                        held.setAmount(held.getAmount() - 1);
                        inv.setItemInMainHand(held);
                    }
                }
            }
            default -> throw new IllegalArgumentException("unknown action " + w[1]);
        }
    }

    private void join(String name) {
        Player p = server.getOrCreatePlayer(name);
        if (p.isOnline()) throw new IllegalArgumentException(name + " is already online");
        p.setOnline(true);
        server.addEntity(p);
        server.getPluginManager().callEvent(new PlayerJoinEvent(p));
    }

    private void quit(Player p) {
        server.getPluginManager().callEvent(new PlayerQuitEvent(p));
        p.setOnline(false);
        server.removeEntity(p);
    }

    private void hit(Player p, Entity target) {
        if (target instanceof ArmorStand a && a.isMarker()) throw new IllegalArgumentException("#" + a.getEntityId() + " is a marker, which has no hitbox");
        // Only a netherite sword (8) raises damage above the bare-hand 1 here; on a server other
        // weapons deal more too, for example 7 for a diamond sword.
        double damage = p.getInventory().getItemInMainHand().getType() == Material.NETHERITE_SWORD ? 8 : 1;
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(p, target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, damage);
        if (!done("hit", event)) return;
        // An armour stand is removed on the first accepted hit and drops nothing, where on a
        // server a survival player needs two quick hits and the stand drops itself and its
        // equipment.
        if (target instanceof ArmorStand) target.remove();
        else if (target instanceof LivingEntity living) living.damage(event.getDamage(), p);
    }

    private void command(CommandSender sender, String text) {
        String[] parts = text.substring(text.startsWith("/") ? 1 : 0).split("\\s+");
        PluginCommand cmd = server.getPluginCommand(parts[0]);
        if (cmd == null || cmd.getExecutor() == null) throw new IllegalArgumentException("unknown command " + parts[0]);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (!cmd.getExecutor().onCommand(sender, cmd, parts[0], args) && cmd.getUsage() != null) {
            sender.sendMessage(cmd.getUsage().replace("<command>", parts[0]));
        }
    }

    private boolean done(String action, Cancellable event) {
        server.getPluginManager().callEvent((org.bukkit.event.Event) event);
        server.print("[" + action + "] " + (event.isCancelled() ? "cancelled" : "done"));
        return !event.isCancelled();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    private void status(Player p) {
        StringJoiner effects = new StringJoiner(", ");
        for (PotionEffect e : p.getActivePotionEffects()) effects.add(e.getType() + " " + (e.getAmplifier() + 1) + " (" + e.getDuration() + ")");
        StringJoiner bars = new StringJoiner(", ");
        for (BossBar bar : server.getBossBars()) {
            if (bar.getPlayers().contains(p)) bars.add(bar.getTitle() + " " + Server.num(bar.getProgress()));
        }
        server.print("[status " + p.getName() + "] health " + Server.num(p.getHealth()) + "/" + Server.num(p.getMaxHealth()) + " | at " + p.getLocation()
                + " | tags " + p.getScoreboardTags() + " | fire " + p.getFireTicks() + " | effects [" + effects + "] | names " + p.getDisplayName()
                + " / " + p.getPlayerListName() + " / " + p.getCustomName() + " | bars [" + bars + "] | hidden from " + p.getHiddenFrom());
    }

    private void inv(Player p) {
        for (int slot = 0; slot < p.getInventory().getSize(); slot++) {
            ItemStack item = p.getInventory().getItem(slot);
            if (item == null) continue;
            server.print("[inv " + p.getName() + "] slot " + slot + ": " + describe(item));
            ItemMeta meta = item.getItemMeta();
            if (meta.hasLore()) meta.getLore().forEach(l -> server.print("    lore: " + l));
        }
    }

    private static String describe(ItemStack item) {
        if (item == null) return "nothing";
        ItemMeta meta = item.getItemMeta();
        String text = item.getType() + " x" + item.getAmount();
        if (meta == null) return text;
        if (meta.hasDisplayName()) text += " \"" + meta.getDisplayName() + "\"";
        if (meta.hasCustomModelData()) text += " model " + meta.getCustomModelData();
        if (!meta.getEnchants().isEmpty()) text += " enchants " + meta.getEnchants();
        return text + (meta.isUnbreakable() ? " unbreakable" : "");
    }

    private void entities() {
        for (Entity e : world().getEntities()) {
            String holds = e instanceof Player p ? describe(p.getInventory().getItem(p.getInventory().getHeldItemSlot()))
                    : e instanceof ItemFrame f ? describe(f.getItem()) : e instanceof Item i ? describe(i.getItemStack()) : "nothing";
            server.print("[entity #" + e.getEntityId() + "] " + e.getType() + " at " + e.getLocation()
                    + (e.getCustomName() == null ? "" : " \"" + e.getCustomName() + "\"") + " holds " + holds);
        }
    }

    private void particles() {
        server.print("[particles] " + world().particleCounts());
        world().particleCounts().clear();
    }

    private World world() { return server.getWorld(); }

    private Player player(String name) {
        Player p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no player online named " + name);
        return p;
    }

    private Entity entity(String ref) {
        if (!ref.startsWith("#")) return player(ref);
        int id = Integer.parseInt(ref.substring(1));
        return world().getEntities().stream().filter(e -> e.getEntityId() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + ref));
    }

    private Block block(String[] w, int from) {
        return world().getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static double d(String s) { return Double.parseDouble(s); }
}
