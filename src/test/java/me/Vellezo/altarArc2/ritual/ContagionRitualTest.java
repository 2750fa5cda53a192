/*
 * Places the contagion catalyst on an altar block and follows the ritual as it tunes to the
 * placer's role and counts down. On completion it gives that role to everyone online, clears the
 * catalyst, saves completion and type to config.yml, and gives the saved role to later joiners.
 * Other tests cover refused placements and breaking the catalyst until the ritual aborts.
 */
package me.Vellezo.altarArc2.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class ContagionRitualTest extends HostTestBase {
    /**
     * Ends in a space, so it matches only the exact broadcast line.
     */
    private static final String DOCKED = "[broadcast] §aSUCCESSFULLY DOCKED TO ALTAR. ";

    @BeforeEach
    void altarAndCatalysts() {
        // Kept short so that tick 120 is enough for a ritual to finish.
        plugin.getConfig().set("ContagionRitualLength", 5);
        // Two altars and two catalysts let one test place a second ritual on the other altar.
        run("join Steve", "join Alex", "setblock 0 65 2 STRIPPED_WARPED_HYPHAE", "setblock 4 65 2 STRIPPED_WARPED_HYPHAE",
                "Steve /contagioncatalystitem", "Steve /contagioncatalystitem");
    }

    @Test
    void ritualTurnsEveryoneIntoThePlacersTypeAndSavesIt() throws Exception {
        run("Steve /specificvampire Steve");
        List<String> out = run("Steve place 0 66 2", "tick 120", "block 0 66 2");
        assertTrue(out.containsAll(List.of(DOCKED, "[broadcast] §2CONTAGION RITUAL TUNED TO §cVAMPIRE§2.",
                "[broadcast] §cT_MINUS 1 seconds", "[broadcast] §aTHE CONTAGION RITUAL IS 100% COMPLETE.", "[block] 0 66 2 AIR")), out.toString());
        assertTrue(player("Alex").getScoreboardTags().contains("vampire"));
        String config = Files.readString(new File(dir, "plugins/AltarArc2/config.yml").toPath());
        assertTrue(config.contains("ContagionRitualComplete: true") && config.contains("ContagionRitualType: vampire"), config);
        run("join Bob");
        assertTrue(player("Bob").getScoreboardTags().contains("vampire"));
    }

    @Test
    void ritualCompletedWithNobodyOnlineStillSavesItsType() {
        // Everyone quits before the end, yet the type is still saved, and Bob, joining later, gets
        // pale.
        run("Steve /specificpale Steve", "Steve place 0 66 2", "quit Steve", "quit Alex", "tick 120", "join Bob");
        assertEquals("pale", plugin.getConfig().getString("ContagionRitualType"));
        assertTrue(player("Bob").getScoreboardTags().contains("pale"));
    }

    @Test
    void ritualIsRefusedOffAltarWithinCooldownAndAfterCompletionUntilReset() {
        assertEquals(List.of("[place] cancelled", "[block] 2 65 2 AIR"),
                run("Steve place 2 65 2", "block 2 65 2").stream().filter(l -> !l.startsWith("[sound]")).toList());
        // The 590 ticks finish the ritual but stay within the cooldown. Ten more make 600 ticks,
        // 30 seconds at 20 ticks a second, so the next refusal comes from completion instead.
        assertTrue(run("Steve place 0 66 2", "tick 590").contains(DOCKED));
        List<String> out = run("Steve place 4 66 2");
        assertTrue(out.contains("[to Steve] §eThe Contagion Ritual is on Cooldown for 30 seconds to prevent spamming."), out.toString());
        assertTrue(out.contains("[place] cancelled") && !out.contains(DOCKED));
        out = run("tick 10", "Steve place 4 66 2");
        assertTrue(out.contains("[to Steve] §cThe §aContagion Ritual §chas already been completed, you can reset this in the config or by doing the command: resetcontagionritual"), out.toString());
        assertTrue(out.contains("[place] cancelled") && !out.contains(DOCKED));
        out = run("Steve /resetcontagionritual", "Steve place 4 66 2");
        assertTrue(out.contains("[to Steve] §eContagion ritual can now be placed again.") && out.contains(DOCKED), out.toString());
    }

    @Test
    void breakingTheCatalystWarnsAndAbortsAtZero() {
        run("Steve place 0 66 2", "tick 2");
        StringBuilder seen = new StringBuilder();
        // Nine breaks are cancelled, with integrity warnings at 75, 50 and 25, and the abort
        // message comes just before the break that goes through.
        for (int i = 0; i < 10; i++) {
            for (String line : run("Steve break 0 66 2")) {
                if (line.startsWith("[break]")) seen.append(line.endsWith("done") ? "D" : "c");
                // Keeps just the digits of a warning line, so only the percentage is recorded.
                if (line.contains("integrity")) seen.append(line.replaceAll("\\D", ""));
                if (line.contains("aborting conversion")) seen.append("!");
            }
        }
        assertEquals("ccc75c50ccc25cc!D", seen.toString());
        assertEquals(10, plugin.getConfig().getInt("currentHealth"));
        assertTrue(run("tick 200").stream().noneMatch(l -> l.contains("100% COMPLETE")));
        assertFalse(player("Alex").getScoreboardTags().contains("vampire"));
    }
}
