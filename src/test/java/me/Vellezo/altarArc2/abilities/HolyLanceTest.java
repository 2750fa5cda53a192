/*
 * Drives the Hyperion's Holy Lance, used by swapping hands: it strikes where the player looks,
 * damages and burns players near the strike, and starts a 60 second cooldown whether or not
 * anything was hit. A used swap reports "[swap] cancelled", while a refused one lets the swap go
 * through as "[swap] done".
 */
package me.Vellezo.altarArc2.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class HolyLanceTest extends HostTestBase {

    @Test
    void lanceStrikesNearTheTargetThenRefusesWithinCooldown() {
        // Steve looks 60 degrees down, so the strike lands just ahead of him, at block 0 65 1.
        // Alex, three blocks ahead, is in reach; Bob, nine blocks ahead, is not.
        run("join Steve", "join Alex", "join Bob", "Steve /hyperion", "Alex tp 0.5 65 3.5", "Bob tp 0.5 65 9.5", "Steve look 0 60");
        List<String> out = run("Steve swap", "status Alex");
        assertTrue(out.contains("[sound] minecraft:entity.lightning_bolt.impact at 0 65 1"), out.toString());
        assertTrue(out.contains("[swap] cancelled"), out.toString());
        // Output order is the sound, then the swap result, so index 2 is Alex's status: 20 health
        // minus 10 leaves 10, plus 60 fire ticks.
        assertTrue(out.get(2).startsWith("[status Alex] health 10/20") && out.get(2).contains("fire 60"), out.get(2));
        assertEquals(20, player("Bob").getHealth());
        assertTrue(run("status Steve").get(0).contains("bars [§6Holy Lance 1]"));

        out = run("Steve swap");
        // Within the cooldown the refusal is sent and the swap is not cancelled.
        assertEquals(List.of("[to Steve] §eYou can't use this ability for another 60 seconds", "[swap] done"), out);
    }

    @Test
    void paleAndVampireTargetsTakeTheBonus() {
        run("join Steve", "join Alex", "join Bob", "Steve /specificvampire Alex", "Steve /specificpale Bob",
                "Steve /hyperion", "Alex tp 0.5 65 3.5", "Bob tp -1.5 65 2.5", "Steve look 0 60", "Steve swap");
        // Both the vampire and the pale rot end at 5, not the 10 a plain player is left with, so
        // each takes 5 more.
        assertEquals(5, player("Alex").getHealth());
        assertEquals(5, player("Bob").getHealth());
    }

    @Test
    void lookingAtTheSkyStrikesNothingButSpendsTheCooldown() {
        // Pitch -90 looks straight up, so no block is found to strike.
        run("join Steve", "join Alex", "Steve /hyperion", "Alex tp 0.5 65 2.5", "Steve look 0 -90");
        // After the first refusal the swap goes through, moving the Hyperion out of the main hand;
        // the next swap then prints no refusal, and only once it is back in hand does the last
        // swap get refused again.
        List<String> out = run("Steve swap", "tick 5", "particles", "Steve swap", "Steve swap", "Steve look 0 60", "Steve swap");
        assertEquals(List.of("[swap] cancelled", "[particles] {}", "[to Steve] §eYou can't use this ability for another 60 seconds",
                "[swap] done", "[swap] done", "[to Steve] §eYou can't use this ability for another 60 seconds", "[swap] done"), out);
        assertEquals(20, player("Alex").getHealth());
        assertEquals(20, player("Steve").getHealth());
    }
}
