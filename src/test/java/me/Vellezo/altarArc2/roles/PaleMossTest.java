/*
 * Checks that standing on a moss block tags the player paleaffect and shows a Pale Rot boss bar,
 * both gone within 20 ticks of stepping off. It also checks that dying while tagged turns the
 * victim pale unless the victim is ogvampire, who stays vampire; paleaffect survives either death.
 */
package me.Vellezo.altarArc2.roles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

class PaleMossTest extends RoleTestBase {
    @Test
    void mossTagComesAndGoesWithItsBar() {
        run("join Alex", "setblock 5 64 5 MOSS_BLOCK", "Alex move 5.5 65 5.5", "tick");
        assertTrue(tags("Alex").contains("paleaffect"));
        assertEquals("[§7Pale Rot]", bars("Alex"));
        run("Alex move 6.5 65 5.5", "tick 20");
        assertFalse(tags("Alex").contains("paleaffect"));
        assertEquals("[]", bars("Alex"));
    }

    @Test
    void dyingOnMossMakesPaleUnlessOgVampire() {
        run("join Steve", "join Alex", "setblock 5 64 5 MOSS_BLOCK", "Steve /specificvampire Alex", "Alex move 5.5 65 5.5",
                "Steve /hyperion");
        player("Alex").addScoreboardTag("ogvampire");
        run("Steve hit Alex", "Steve hit Alex", "Steve hit Alex");
        assertEquals(Set.of("vampire", "paleaffect", "ogvampire"), tags("Alex"));

        player("Alex").removeScoreboardTag("ogvampire");
        // Death respawned Alex at spawn, so Alex is moved back onto the moss before the second
        // kill.
        run("Alex move 5.5 65 5.5", "Steve hit Alex", "Steve hit Alex", "Steve hit Alex");
        assertEquals(Set.of("pale", "paleaffect"), tags("Alex"));
    }
}
