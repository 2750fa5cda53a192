/*
 * Checks that a pale attacker hitting Steve from behind plays the door-breaking sound at Steve's
 * spot and does 2 damage (20 to 18). Hits from the front and the side do 1 each (18 to 16). Once
 * the attacker is human, a hit from behind gives no sound and 1 damage.
 */
package me.Vellezo.altarArc2.roles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Steve stands at spawn facing +z, so behind him is -z. */
class BackstabTest extends RoleTestBase {
    private static final String SOUND = "[sound] ENTITY_ZOMBIE_BREAK_WOODEN_DOOR at 0.5 65 0.5";

    @Test
    void paleHitFromBehindDoubles() {
        run("join Steve", "join Alex", "Steve /specificpale Alex", "Alex tp 0.5 65 -1.5");
        assertTrue(run("Alex hit Steve").contains(SOUND));
        assertEquals(18, player("Steve").getHealth());
        run("Alex tp 0.5 65 2.5", "Alex hit Steve", "Alex tp 2.5 65 0.5", "Alex hit Steve");
        assertEquals(16, player("Steve").getHealth());
        run("Steve /specifichuman Alex", "Alex tp 0.5 65 -1.5");
        assertFalse(run("Alex hit Steve").contains(SOUND));
        assertEquals(15, player("Steve").getHealth());
    }
}
