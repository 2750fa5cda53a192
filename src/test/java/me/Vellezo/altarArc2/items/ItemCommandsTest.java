/*
 * Gives a joined player every item command in turn and checks the inventory printout. Each item
 * should land in slots 0 to 7 in command order, with its material, coloured name, model number and
 * unbreakable flag. The test then checks the lore line counts and the first Crazy Slots lore line,
 * and finally that the same commands sent from the console print nothing.
 */
package me.Vellezo.altarArc2.items;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class ItemCommandsTest extends HostTestBase {
    private static final List<String> COMMANDS = List.of("crazyslots", "hyperion", "hyperionshard", "nightpiercer",
            "nightpiercershard", "PaleShard", "paleCannon", "contagioncatalystitem");

    @Test
    void eachItemCommandGivesItsItemAndConsoleGetsNothing() {
        run("join Steve");
        for (String cmd : COMMANDS) run("Steve /" + cmd);
        // Only lines starting with "[inv" are kept, so any other line the inv command prints stays
        // out of the comparison.
        List<String> slots = run("inv Steve").stream().filter(l -> l.startsWith("[inv")).toList();
        assertEquals(List.of(
                "[inv Steve] slot 0: CLAY_BALL x1 \"§6Crazy Slots\" model 4 unbreakable",
                "[inv Steve] slot 1: NETHERITE_SWORD x1 \"§6Hyperion\" model 4 unbreakable",
                "[inv Steve] slot 2: AMETHYST_SHARD x1 \"§6Hyperion Shard\" model 3",
                "[inv Steve] slot 3: NETHERITE_SWORD x1 \"§4Nightpiercer\" model 1 unbreakable",
                "[inv Steve] slot 4: AMETHYST_SHARD x1 \"§4Nightpiercer Shard\" model 1",
                "[inv Steve] slot 5: AMETHYST_SHARD x1 \"§fPale Shard\" model 2",
                "[inv Steve] slot 6: CROSSBOW x1 \"§kPale Cannon\" model 2 unbreakable",
                "[inv Steve] slot 7: STRIPPED_CRIMSON_HYPHAE x1 \"§aContagion Catalyst\""), slots);
        List<Integer> loreLines = new ArrayList<>();
        for (int slot = 0; slot < 8; slot++) {
            ItemStack item = player("Steve").getInventory().getItem(slot);
            // An item with no lore counts as 0 lines, which is why the three shard slots expect 0.
            loreLines.add(item.getItemMeta().hasLore() ? item.getItemMeta().getLore().size() : 0);
        }
        assertEquals(List.of(3, 13, 0, 12, 0, 0, 2, 2), loreLines);
        assertEquals("§7Right-Click to transform into a random legendary weapon.",
                player("Steve").getInventory().getItem(0).getItemMeta().getLore().get(0));

        // The command name is passed as the failure message, so a failing run names the command
        // that printed to the console.
        for (String cmd : COMMANDS) assertEquals(List.of(), run("console /" + cmd), cmd);
    }
}
