/*
 * Checks the specificpale, specifichuman and specificvampire commands: each leaves the named
 * player with only that role tag and leaves the sender's tags alone, and specificvampire confirms
 * to the sender. A missing name gets a yellow usage line followed by the plain usage text, and an
 * unknown name gets Player not found and changes nothing.
 */
package me.Vellezo.altarArc2.missing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class SpecificRoleTest extends HostTestBase {

    @Test
    void eachSpecificCommandChangesTheNamedPlayerAlone() {
        run("join Steve", "join Alex");
        player("Alex").addScoreboardTag("human");
        run("Steve /specificpale Alex");
        // Alex started tagged human, so Set.of("pale") shows the old role tag is removed, not kept
        // alongside the new one.
        assertEquals(Set.of("pale"), player("Alex").getScoreboardTags());
        run("Steve /specifichuman Alex");
        assertEquals(Set.of("human"), player("Alex").getScoreboardTags());
        List<String> out = run("Steve /specificvampire Alex");
        assertEquals(Set.of("vampire"), player("Alex").getScoreboardTags());
        assertTrue(player("Steve").getScoreboardTags().isEmpty());
        assertEquals(List.of("[to Steve] §eAlex has been made a vampire!"), out);
    }

    @Test
    void wrongInputGetsUsageOrPlayerNotFound() {
        run("join Steve");
        assertEquals(List.of("[to Steve] §eUsage: /specificvampire <player>", "[to Steve] /specificvampire <player>"),
                run("Steve /specificvampire"));
        assertEquals(List.of("[to Steve] §ePlayer not found!"), run("Steve /specificpale Nobody"));
        assertTrue(player("Steve").getScoreboardTags().isEmpty());
    }
}
