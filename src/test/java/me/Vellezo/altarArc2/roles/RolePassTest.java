/*
 * Checks the periodic role pass. Vampires burn in daylight under open sky but get Speed and
 * Strength when sheltered or in a storm, and Fire Resistance only while vampireFireRes is set.
 * Pale rots get Weakness in rain under open sky only while PaleWeaknessInRain is set. Display,
 * list and custom names are coloured by role and og tag, and the paleCannon tag brings a Pale Rot
 * boss bar.
 */
package me.Vellezo.altarArc2.roles;

import static org.bukkit.potion.PotionEffectType.FIRE_RESISTANCE;
import static org.bukkit.potion.PotionEffectType.SPEED;
import static org.bukkit.potion.PotionEffectType.STRENGTH;
import static org.bukkit.potion.PotionEffectType.WEAKNESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** vampTab runs on tick 1, then every 20 ticks. */
class RolePassTest extends RoleTestBase {
    @Test
    void vampireBurnsOnlyByDayUnderOpenSky() {
        run("join Steve", "join Alex", "Steve /makeallvampire", "Alex tp 5.5 65 5.5", "setblock 5 70 5 STONE", "tick");
        // The pass runs inside scheduler.tick, before the same tick's burning step removes one
        // fire tick, so this is one less than the pass set.
        assertEquals(29, player("Steve").getFireTicks());
        assertFalse(has("Steve", SPEED));
        assertEquals(0, player("Alex").getFireTicks());
        assertTrue(has("Alex", SPEED) && has("Alex", STRENGTH));

        // Cleared so that 0 after the next pass shows the storm stopped the burning, rather than
        // fire left over.
        player("Steve").setFireTicks(0);
        run("weather storm", "tick 20");
        assertEquals(0, player("Steve").getFireTicks());
        assertTrue(has("Steve", SPEED) && has("Steve", STRENGTH));
        run("weather clear", "time 13000", "tick 20");
        assertEquals(0, player("Steve").getFireTicks());
    }

    @Test
    void fireResistanceOnlyWithVampireFireRes() {
        plugin.getConfig().set("vampireFireRes", false);
        run("join Steve", "Steve /specificvampire Steve", "time 13000", "tick");
        assertTrue(has("Steve", SPEED));
        assertFalse(has("Steve", FIRE_RESISTANCE));
        plugin.getConfig().set("vampireFireRes", true);
        run("tick 20");
        assertTrue(has("Steve", FIRE_RESISTANCE));
    }

    @Test
    void paleWeaknessOnlyInRainInTheOpenWhenSet() {
        run("join Steve", "join Alex", "Steve /makeallpalerots", "Alex tp 5.5 65 5.5", "setblock 5 70 5 STONE", "tick");
        assertFalse(has("Steve", WEAKNESS));
        plugin.getConfig().set("PaleWeaknessInRain", false);
        // Forty ticks span two passes, so Weakness had two chances to appear while the option was
        // off.
        run("weather storm", "tick 40");
        assertFalse(has("Steve", WEAKNESS));
        plugin.getConfig().set("PaleWeaknessInRain", true);
        run("tick 20");
        assertTrue(has("Steve", WEAKNESS));
        assertFalse(has("Alex", WEAKNESS));
    }

    @Test
    void namesColouredByRoleAndOgTags() {
        run("join Vic", "join Ogvic", "join Pat", "join Ogpat", "join Hugh", "Vic /specificvampire Vic", "Vic /specificvampire Ogvic",
                "Vic /specificpale Pat", "Vic /plaguedoctor Ogpat");
        player("Ogvic").addScoreboardTag("ogvampire");
        run("tick");
        assertEquals("§cVic / §cVic / §cVic", names("Vic"));
        assertEquals("§4Ogvic / §4Ogvic / §4Ogvic", names("Ogvic"));
        assertEquals("§ePat / §ePat / §ePat", names("Pat"));
        assertEquals("§5Ogpat / §5Ogpat / §5Ogpat", names("Ogpat"));
        assertEquals("Hugh / Hugh / Hugh", names("Hugh"));
        // Hugh got no role command yet is tagged human, and his names stay uncoloured.
        assertTrue(tags("Hugh").contains("human"));
        run("Vic /specifichuman Vic", "tick 20");
        assertEquals("Vic / Vic / Vic", names("Vic"));
    }

    @Test
    void paleRotBarWhilePaleCannonTag() {
        run("join Steve", "tick");
        player("Steve").addScoreboardTag("paleCannon");
        run("tick 20");
        assertEquals("[§7Pale Rot]", bars("Steve"));
        player("Steve").removeScoreboardTag("paleCannon");
        run("tick 20");
        assertEquals("[]", bars("Steve"));
    }
}
