// Stand-in for the Bukkit API: a player of the stand-in host; what it is sent is printed.
package org.bukkit.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class Player extends LivingEntity implements CommandSender {
    private String name, displayName, playerListName;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> hiddenFrom = new LinkedHashSet<>();
    private boolean sneaking, online;

    public Player(Location location) { super(EntityType.PLAYER, location); }

    public void setName(String name) { this.name = displayName = playerListName = name; }

    @Override
    public String getName() { return name; }

    public Player getPlayer() { return this; }

    public PlayerInventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { Bukkit.getServer().print("[to " + name + "] " + message); }

    /**
     * Prints the texts and ignores the three timing values, where Bukkit shows the title on screen
     * for those ticks.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().print("[title " + name + "] " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    public void playSound(Location loc, Sound sound, float volume, float pitch) { loc.getWorld().playSound(loc, sound, volume, pitch); }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public String getPlayerListName() { return playerListName; }

    public void setPlayerListName(String name) { playerListName = name; }

    public boolean isSneaking() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    /**
     * False until setOnline(true) is called, where Bukkit reports whether the player is connected.
     */
    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    /** Names of the players this player is hidden from. */
    public Set<String> getHiddenFrom() { return hiddenFrom; }

    public void hidePlayer(Plugin plugin, Player other) { other.hiddenFrom.add(name); }

    public void showPlayer(Plugin plugin, Player other) { other.hiddenFrom.remove(name); }
}
