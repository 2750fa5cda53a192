/*
 * Drives the Crazy Slots. A right-click turns every Crazy Slots in the inventory into one randomly
 * rolled weapon for 600 ticks, with a boss bar for the holder, and then turns them back. Another
 * use is refused for 60 seconds. While transformed the weapon can't be dropped or clicked in the
 * inventory, and quitting or dying turns it back.
 */
package me.Vellezo.altarArc2.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class CrazySlotsTest extends HostTestBase {
    /**
     * The display names a roll can give.
     */
    private static final List<String> WEAPONS = List.of("§fBone Blade", "§5Wand Of Illusion", "§bFrost Scythe", "§cBloodlust",
            "§4Vulcan's Crossbow", "§6Hyperion", "§4Nightpiercer", "§kPale Cannon");

    private ItemStack item(String name, int slot) {
        return player(name).getInventory().getItem(slot);
    }

    /**
     * True only for the untransformed item: a clay ball named "§6Crazy Slots".
     */
    private static boolean isBase(ItemStack item) {
        return item.getType() == Material.CLAY_BALL && item.getItemMeta().getDisplayName().equals("§6Crazy Slots");
    }

    /**
     * Each call uses a new player, so the roll is never refused by an earlier player's cooldown.
     */
    private String transformed(String name) {
        run("join " + name, name + " /crazyslots", name + " rightclick");
        return name;
    }

    @Test
    void rightClickTransformsEveryCrazySlotsForSixHundredTicks() {
        run("join Steve", "Steve /crazyslots");
        // A copy in slot 5 shows that every Crazy Slots changes, with the same meta as slot 0.
        player("Steve").getInventory().setItem(5, item("Steve", 0).clone());
        run("Steve rightclick");
        String weapon = item("Steve", 0).getItemMeta().getDisplayName();
        assertTrue(WEAPONS.contains(weapon), weapon);
        assertEquals(item("Steve", 0).getItemMeta(), item("Steve", 5).getItemMeta());
        BossBar bar = host.server.getBossBars().get(0);
        assertEquals("§6Crazy Slots transformation", bar.getTitle());
        assertEquals(List.of(player("Steve")), bar.getPlayers());

        // At tick 599 the weapon remains; at 600 both items are back to the base item.
        run("tick 599");
        assertEquals(weapon, item("Steve", 5).getItemMeta().getDisplayName());
        run("tick");
        assertTrue(isBase(item("Steve", 0)) && isBase(item("Steve", 5)));
    }

    @Test
    void aRolledPaleCannonIsHeldAndTurnsBackLikeTheOtherWeapons() {
        String p = null;
        // The roll is random, so up to 300 new players roll until one gets the Pale Cannon.
        for (int i = 0; p == null && i < 300; i++) {
            String name = transformed("P" + i);
            if (item(name, 0).getItemMeta().getDisplayName().equals("§kPale Cannon")) p = name;
        }
        assertEquals(List.of("[to " + p + "] §eSorry, but you can't drop this item while its transformed.", "[drop] cancelled"),
                run(p + " drop"));
        run("tick 600");
        assertTrue(isBase(item(p, 0)));
    }

    @Test
    void secondUseWithinSixtySecondsIsRefusedWithTheSecondsLeft() {
        // The second Crazy Slots is given after the first use, so it is still the base item when
        // slot 1 is selected.
        run("join Steve", "Steve /crazyslots", "Steve rightclick", "Steve /crazyslots", "Steve slot 1");
        List<String> out = run("Steve rightclick");
        Matcher m = Pattern.compile("\\[to Steve\\] §eYou can't use this ability for another (\\d+) seconds").matcher(out.get(0));
        assertTrue(m.matches(), out.toString());
        int left = Integer.parseInt(m.group(1));
        // Only a few seconds have passed, so between 51 and 60 are left.
        assertTrue(left > 50 && left <= 60, out.toString());
        assertTrue(isBase(item("Steve", 1)));
    }

    @Test
    void transformedWeaponStaysUntilQuitOrDeathTurnsItBack() {
        String p = transformed("Steve");
        ItemStack weapon = item(p, 0);
        assertEquals(List.of("[to " + p + "] §eSorry, but you can't drop this item while its transformed.", "[drop] cancelled"),
                run(p + " drop"));
        // Clicking the weapon's slot in the inventory is cancelled, so it stays in place.
        assertEquals(List.of("[click] cancelled"), run(p + " click 0"));
        assertEquals(weapon, item(p, 0));

        // Rejoining finds the base item again.
        run("quit " + p, "join " + p);
        assertTrue(isBase(item(p, 0)));

        String q = transformed("Bob");
        // Three Hyperion hits must kill Bob; the only item he drops is the base Crazy Slots, not
        // the weapon.
        run("join Alex", "Alex /hyperion", "Alex hit " + q, "Alex hit " + q, "Alex hit " + q);
        List<ItemStack> drops = host.server.getWorld().getEntities().stream().filter(e -> e instanceof Item)
                .map(e -> ((Item) e).getItemStack()).toList();
        assertEquals(1, drops.size());
        assertTrue(isBase(drops.get(0)));
    }
}
