/*
 * Checks two Hyperion passives. A sneaking hand swap grants the Scorching tag, which the next hit
 * uses up to burn the target, tag it hallowed and deal extra damage. A burning player holding
 * Hyperion loses no health over 40 ticks, while one without it does.
 */
package me.Vellezo.altarArc2.missing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class HyperionPassivesTest extends HostTestBase {

    @Test
    void scorchingBladeStrikesOnceAfterTheSneakingSwap() {
        run("time 13000", "join Steve", "join Alex", "Steve /specificvampire Alex", "Alex tp 0.5 65 2.5",
                "Steve /hyperion", "Steve sneak on", "Steve swap");
        Player alex = player("Alex");
        alex.setMaxHealth(40);
        alex.setHealth(40);
        assertTrue(player("Steve").getScoreboardTags().contains("Scorching"));

        run("Steve hit Alex", "tick 5");
        // The second hit below costs only 8, so of the 14 lost here, 8 is the plain hit and 6
        // comes from Scorching.
        assertEquals(40 - 8 - 6, alex.getHealth());
        assertTrue(alex.getFireTicks() > 0);
        assertTrue(alex.getScoreboardTags().contains("hallowed"));
        assertFalse(player("Steve").getScoreboardTags().contains("Scorching"));

        run("Steve hit Alex", "tick 5");
        assertEquals(40 - 8 - 6 - 8, alex.getHealth());
    }

    @Test
    void hyperionInHandKeepsFireAway() {
        run("join Steve", "join Alex", "Steve /hyperion");
        player("Steve").setFireTicks(60);
        player("Alex").setFireTicks(60);
        run("tick 40");
        assertEquals(20, player("Steve").getHealth());
        assertTrue(player("Alex").getHealth() < 20);
    }
}
