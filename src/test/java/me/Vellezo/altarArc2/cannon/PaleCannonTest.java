/*
 * Drives the Pale Cannon, whose shots are snowballs tagged "paleSnowball". A plain shot only hurts
 * the player hit. Sneaking and right-clicking arms the next shot, which also explodes at the hit
 * and gives the Pale Rot tag "paleCannon" to players nearby for 12000 ticks. Arming again is
 * refused for 60 seconds.
 */
package me.Vellezo.altarArc2.cannon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class PaleCannonTest extends HostTestBase {
    /**
     * Steve starts holding the Pale Cannon, facing Alex six blocks ahead along +z.
     */
    @BeforeEach
    void steveAimsAtAlex() {
        run("join Steve", "join Alex", "Steve /paleCannon", "Alex tp 0.5 65 6.5");
    }

    @Test
    void shotFiresSnowballThatHurtsThePlayerHit() {
        // Alex drops from 20 to 17, which is the configured 3.0 base damage.
        plugin.getConfig().set("PaleCannonArrowBaseDamage", 3.0);
        assertTrue(run("Steve shoot", "entities").stream().anyMatch(l -> l.contains("SNOWBALL") && l.contains("\"paleSnowball\"")));
        assertTrue(run("tick 10").stream().noneMatch(l -> l.startsWith("[explosion]")));
        assertEquals(17, player("Alex").getHealth());
    }

    @Test
    void armedShotExplodesAndMarksPlayersWithinTwoForTenMinutes() {
        // Carl stands 1.5 from Alex and Bob 2.5 from him.
        run("join Bob", "Bob tp 3 65 6.5", "join Carl", "Carl tp 2 65 6.5", "Steve sneak on", "Steve rightclick");
        List<String> out = run("Steve shoot", "tick 25", "status Alex");
        // The snowball (4) and the fireball (8) both land on Alex; Carl is 1.5 from the hit, Bob 2.5.
        assertTrue(out.contains("[explosion] at 0.5 66.62 6"), out.toString());
        assertEquals(8, player("Alex").getHealth());
        // Carl is hurt only by the explosion, losing 8, and is marked with Pale Rot.
        assertEquals(12, player("Carl").getHealth());
        assertEquals(20, player("Bob").getHealth());
        assertTrue(out.get(out.size() - 1).contains("Pale Rot"));
        assertTrue(player("Carl").getScoreboardTags().contains("paleCannon"));
        assertFalse(player("Bob").getScoreboardTags().contains("paleCannon"));
        // 25 + 11970 = 11995 ticks after the shot Alex is still marked; ten more, 12005, pass the
        // 12000 ticks of ten minutes and the tag is gone.
        run("tick 11970");
        assertTrue(player("Alex").getScoreboardTags().contains("paleCannon"));
        run("tick 10");
        assertFalse(player("Alex").getScoreboardTags().contains("paleCannon"));
    }

    @Test
    void armingAgainWithinSixtySecondsIsRefused() {
        // The first armed shot leaves Alex at 20 - 4 - 8 = 8.
        run("Steve sneak on", "Steve rightclick", "Steve shoot", "tick 10");
        List<String> out = run("Steve rightclick", "Steve shoot", "tick 10");
        assertTrue(out.contains("[to Steve] §eYou can't use this ability for another 60 seconds"), out.toString());
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[explosion]")));
        // The refused arming still lets the shot fly as a plain snowball: 8 - 4 = 4, with no
        // explosion.
        assertEquals(4, player("Alex").getHealth());
    }
}
