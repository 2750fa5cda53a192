package me.Vellezo.altarArc2.roles;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

import me.Vellezo.altarArc2.HostTestBase;

/** Reads a player's role state as the host's status line shows it. */
abstract class RoleTestBase extends HostTestBase {
    protected Set<String> tags(String name) {
        return player(name).getScoreboardTags();
    }

    protected boolean has(String name, PotionEffectType type) {
        return player(name).getActivePotionEffects().stream().anyMatch(e -> e.getType() == type);
    }

    /** Display, list and custom name. */
    protected String names(String name) {
        Player p = player(name);
        return p.getDisplayName() + " / " + p.getPlayerListName() + " / " + p.getCustomName();
    }

    /** Titles of the boss bars the player sees. */
    protected String bars(String name) {
        return host.server.getBossBars().stream().filter(b -> b.getPlayers().contains(player(name))).map(b -> b.getTitle()).toList().toString();
    }
}
