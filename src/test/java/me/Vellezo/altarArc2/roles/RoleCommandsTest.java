/*
 * Checks that makeallvampire, makeallpalerots and makeallhuman leave every online player, sender
 * included, with just that role tag. Plaguedoctor answers a missing or unknown name without
 * changing anyone; otherwise it sends the target a title and a message and tags them pale and
 * ogpale.
 */
package me.Vellezo.altarArc2.roles;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RoleCommandsTest extends RoleTestBase {
    @Test
    void makeAllCommandsSetEveryOnlinePlayersRole() {
        run("join Steve", "join Alex", "console /makeallvampire");
        // Alex still has no tags, so makeallvampire run from the console changed no one.
        assertEquals(Set.of(), tags("Alex"));
        assertEquals(List.of("[to Steve] §eAll online players have been made into vampires!"), run("Steve /makeallvampire"));
        assertEquals(Set.of("vampire"), tags("Steve"));
        assertEquals(Set.of("vampire"), tags("Alex"));
        run("Steve /makeallpalerots");
        assertEquals(Set.of("pale"), tags("Alex"));
        run("Steve /makeallhuman");
        assertEquals(Set.of("human"), tags("Steve"));
        assertEquals(Set.of("human"), tags("Alex"));
    }

    @Test
    void plagueDoctorNeedsAKnownNameAndMakesThemOgPale() {
        run("join Steve", "join Alex", "Steve /specificvampire Alex");
        assertEquals(List.of("[to Steve] §eUsage: /plaguedoctor <player>", "[to Steve] /plaguedoctor <player>"), run("Steve /plaguedoctor"));
        assertEquals(List.of("[to Steve] §ePlayer not found!"), run("Steve /plaguedoctor Nobody"));
        assertEquals(Set.of("vampire"), tags("Alex"));
        assertEquals(List.of("[title Alex] §ePlague Doctor | ", "[to Alex] §eYou are the Plague Doctor infect other people."),
                run("Steve /plaguedoctor Alex"));
        assertEquals(Set.of("pale", "ogpale"), tags("Alex"));
    }
}
