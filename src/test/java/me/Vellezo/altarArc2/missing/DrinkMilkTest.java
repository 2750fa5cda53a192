/*
 * Tags a player hallowed, paleCannon and vampire, has them drink the milk bucket they were given,
 * and checks three things: the first two tags are removed, vampire stays, and an empty bucket is
 * left in the main hand.
 */
package me.Vellezo.altarArc2.missing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class DrinkMilkTest extends HostTestBase {

    @Test
    void milkClearsHallowedAndPaleRot() {
        run("join Steve", "give Steve MILK_BUCKET");
        Player steve = player("Steve");
        steve.addScoreboardTag("hallowed");
        steve.addScoreboardTag("paleCannon");
        steve.addScoreboardTag("vampire");
        run("Steve drink");
        // One assertion covers both removed tags, so a failure here does not say which tag stayed.
        assertTrue(!steve.getScoreboardTags().contains("hallowed") && !steve.getScoreboardTags().contains("paleCannon"));
        assertTrue(steve.getScoreboardTags().contains("vampire"));
        assertEquals(Material.BUCKET, steve.getInventory().getItemInMainHand().getType());
    }
}
