// Stand-in for the Bukkit API: a boss bar, its progress and the players who see it.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final List<Player> players = new ArrayList<>();
    private double progress = 1;

    public BossBar(String title) { this.title = title; }

    public String getTitle() { return title; }

    public double getProgress() { return progress; }

    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    /**
     * Only records the player, where Bukkit also shows the bar on that player's screen.
     */
    public void addPlayer(Player player) {
        if (!players.contains(player)) players.add(player);
    }

    public List<Player> getPlayers() { return new ArrayList<>(players); }

    public void removeAll() { players.clear(); }
}
