/*
 * Checks what a kill does to the victim's role tags. A vampire killer turns a human into a
 * vampire, while a Plague Doctor victim gets the pale rot message and keeps pale and ogpale. A
 * Hyperion kill strips the victim's tags and human returns a tick later, except when the victim
 * carries an og tag or the killer is pale.
 */
package me.Vellezo.altarArc2.roles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class KillTest extends RoleTestBase {
    /** Steve hits Alex with a netherite sword until Alex dies; returns what it printed. */
    private List<String> steveKillsAlex() {
        List<String> out = run("Steve hit Alex", "Steve hit Alex", "Steve hit Alex");
        assertTrue(out.contains("[death] Alex (killed by Steve)"), out.toString());
        return out;
    }

    @Test
    void vampireKillConvertsAndHyperionKillCures() {
        run("join Steve", "join Alex", "Steve /specificvampire Steve", "Steve /specifichuman Alex", "give Steve NETHERITE_SWORD");
        assertTrue(steveKillsAlex().contains("[to Alex] §cYou feel the thirst for blood... You are a vampire."));
        assertEquals(Set.of("vampire"), tags("Alex"));

        // Steve turns human so this kill is not a vampire one. Selecting slot 1 first puts the
        // Hyperion sword in hand, since it goes into the first free slot after the plain sword.
        run("Steve /specifichuman Steve", "Steve slot 1", "Steve /hyperion");
        steveKillsAlex();
        assertEquals(Set.of(), tags("Alex"));
        run("tick");
        assertEquals(Set.of("human"), tags("Alex"));
    }

    @Test
    void vampireKillSparesOgPale() {
        run("join Steve", "join Alex", "Steve /specificvampire Steve", "Steve /plaguedoctor Alex", "give Steve NETHERITE_SWORD");
        assertTrue(steveKillsAlex().contains("[to Alex] §7You feel rotted inside... You are a pale rot."));
        assertEquals(Set.of("pale", "ogpale"), tags("Alex"));
    }

    @Test
    void hyperionCureRefusedForOgVictimsAndPaleKiller() {
        run("join Steve", "join Alex", "Steve /hyperion", "Steve /specificvampire Alex");
        player("Alex").addScoreboardTag("ogvampire");
        steveKillsAlex();
        assertEquals(Set.of("vampire", "ogvampire"), tags("Alex"));

        player("Alex").removeScoreboardTag("ogvampire");
        run("Steve /plaguedoctor Alex");
        steveKillsAlex();
        assertEquals(Set.of("pale", "ogpale"), tags("Alex"));

        player("Alex").removeScoreboardTag("ogpale");
        run("Steve /specificvampire Alex", "Steve /specificpale Steve");
        steveKillsAlex();
        assertEquals(Set.of("vampire"), tags("Alex"));
    }
}
