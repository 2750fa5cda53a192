/*
 * Exercises the Nightpiercer. A plain swap is Crimson Bite, which lowers the maximum health of
 * players in front and raises the user's for 200 ticks; a sneaking swap is Night Transform, a dash
 * hidden among bats for 60 ticks; and holding the sword regenerates only at night. The tests check
 * who Crimson Bite leaves alone and that every change is undone when it expires.
 */
package me.Vellezo.altarArc2.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class NightpiercerTest extends HostTestBase {

    @Test
    void crimsonBiteTakesTwoHeartsForTenSecondsThenRefuses() {
        run("join Steve", "join Alex", "Steve /nightpiercer", "Alex tp 0.5 65 3.5");
        List<String> out = run("Steve swap");
        // The sound plays at Steve's own position, where players start.
        assertEquals(List.of("[sound] ENTITY_EVOKER_FANGS_ATTACK at 0.5 65 0.5", "[swap] cancelled"), out);
        // Two hearts are 4 health: Alex goes from 20 to 16, Steve from 20 to 24.
        assertEquals(16, player("Alex").getMaxHealth());
        assertEquals(24, player("Steve").getMaxHealth());
        assertTrue(player("Alex").getScoreboardTags().contains("crimsonbite"));
        assertTrue(run("particles").get(0).contains("BLOCK="));

        // Only the first swap's output is checked: the refusal with the 30 seconds left.
        out = run("Steve swap", "Steve swap");
        assertEquals("[to Steve] §eYou can't use this ability for another 30 seconds", out.get(0));
        // After 200 ticks, ten seconds, both maximums are back to 20 and Alex's crimsonbite tag is
        // gone.
        run("tick 200");
        assertEquals(20, player("Alex").getMaxHealth());
        assertEquals(20, player("Steve").getMaxHealth());
        assertFalse(player("Alex").getScoreboardTags().contains("crimsonbite"));
    }

    @Test
    void crimsonBiteSparesPlayersBehindAndVampires() {
        // Steve faces +z, so Bob at z -2.5 is behind him, while Carl, a vampire, stands ahead next
        // to Alex.
        run("join Steve", "join Alex", "join Bob", "join Carl", "Steve /specificvampire Carl", "Steve /nightpiercer",
                "Alex tp 0.5 65 3.5", "Bob tp 0.5 65 -2.5", "Carl tp 1.5 65 3.5", "Steve swap");
        assertEquals(16, player("Alex").getMaxHealth());
        assertEquals(20, player("Bob").getMaxHealth());
        assertEquals(20, player("Carl").getMaxHealth());
        // Carl keeps exactly his vampire tag, so no crimsonbite tag was added to him.
        assertEquals(Set.of("vampire"), player("Carl").getScoreboardTags());
        assertEquals(28, player("Steve").getMaxHealth());
        run("tick 200");
        assertEquals(20, player("Steve").getMaxHealth());
        assertEquals(20, player("Alex").getMaxHealth());
    }

    @Test
    @SuppressWarnings("unchecked")
    void crimsonBiteSkipsProtectedVictimsAndKeepsMaximumsOfFourOrLess() throws Exception {
        run("join Steve", "join Alex", "join Bob", "join Carl", "Steve /nightpiercer",
                "Alex tp 0.5 65 3.5", "Bob tp 1.5 65 3.5", "Carl tp -0.5 65 3.5");
        // As another plugin would: Alex is marked protected, and Bob's maximum is already down to 4.
        Field metadata = Entity.class.getDeclaredField("metadata");
        // The private metadata field on the host's Entity holds metadata keys as strings; adding
        // the key here marks Alex protected.
        metadata.setAccessible(true);
        ((Set<String>) metadata.get(player("Alex"))).add("rankedsmp_protected");
        // At 4, Bob has no two hearts to lose without reaching 0, so the bite must leave him
        // alone.
        player("Bob").setMaxHealth(4);
        assertEquals(List.of("[sound] ENTITY_EVOKER_FANGS_ATTACK at 0.5 65 0.5", "[swap] cancelled"), run("Steve swap"));
        assertEquals(20, player("Alex").getMaxHealth());
        assertEquals(4, player("Bob").getMaxHealth());
        assertEquals(16, player("Carl").getMaxHealth());
        assertEquals(28, player("Steve").getMaxHealth());
        run("tick 200");
        // Expiry gives Bob nothing back, since nothing was taken from him.
        assertEquals(4, player("Bob").getMaxHealth());
        assertEquals(20, player("Carl").getMaxHealth());
        assertEquals(20, player("Steve").getMaxHealth());
    }

    @Test
    void workWithLifestealOnlySendsTheMessage() {
        // The setting is changed in memory only, before the swap reads it.
        plugin.getConfig().set("WorkWithLifesteal", true);
        run("join Steve", "join Alex", "Steve /nightpiercer", "Alex tp 0.5 65 3.5");
        assertEquals(List.of("[to Steve] §eWork with lifesteal as been enabled in the config file which disables this ability :/",
                "[swap] done"), run("Steve swap"));
        // With the setting on, neither maximum changes.
        assertEquals(20, player("Alex").getMaxHealth());
        assertEquals(20, player("Steve").getMaxHealth());
    }

    @Test
    void nightTransformDashesHiddenForSixtyTicksAndRemovesItsBats() {
        // Yaw -90 faces +x, and sneaking selects Night Transform.
        run("join Steve", "join Alex", "Steve /nightpiercer", "Steve look -90 0", "Steve sneak on");
        assertEquals(List.of("[sound] ENTITY_BAT_LOOP at 0.5 65 0.5", "[swap] cancelled"), run("Steve swap"));
        // Steve is hidden from every other online player, here only Alex.
        assertEquals(Set.of("Alex"), player("Steve").getHiddenFrom());
        run("tick 30");
        // After 30 ticks the dash has taken Steve past x 10 along +x, with z unchanged.
        assertTrue(player("Steve").getLocation().getX() > 10);
        assertEquals(0.5, player("Steve").getLocation().getZ(), 1e-9);
        // Reads the X of each bat from lines that contain " BAT at ".
        List<Double> batsX = run("entities").stream().filter(l -> l.contains(" BAT at "))
                .map(l -> Double.parseDouble(l.split(" BAT at ")[1].split(" ")[0])).toList();
        // Bats are left along the path: one near the start, one between x 5 and 8, and one past x
        // 10.
        assertTrue(batsX.stream().anyMatch(x -> x < 2) && batsX.stream().anyMatch(x -> x > 5 && x < 8)
                && batsX.stream().anyMatch(x -> x > 10));
        // At tick 59 the bats remain and Steve is still hidden.
        run("tick 29");
        assertTrue(run("entities").stream().anyMatch(l -> l.contains(" BAT at ")));
        assertEquals(Set.of("Alex"), player("Steve").getHiddenFrom());
        // At tick 60 Steve is shown again, and the bats are gone one tick later.
        run("tick 1");
        assertEquals(Set.of(), player("Steve").getHiddenFrom());
        run("tick 1");
        assertFalse(run("entities").stream().anyMatch(l -> l.contains(" BAT at ")));
    }

    @Test
    void nightpiercerRegeneratesOnlyAtNight() {
        // Time 12000 gives no regeneration within 20 ticks, but 13000 does, so the night check
        // falls between the two.
        run("join Steve", "Steve /nightpiercer", "time 12000", "tick 20");
        assertFalse(run("status Steve").get(0).contains("REGENERATION"));
        run("time 13000", "tick 20");
        assertTrue(run("status Steve").get(0).contains("REGENERATION"));
    }
}
