/*
 * Builds each altar with its command and then crafts on it. An altar is a block of stripped warped
 * hyphae with a framed item on top, a non-marker stand inside the block that players hit to craft,
 * and marker stands as labels. A craft that succeeds takes the ingredients, gives the item and
 * removes only that altar; a short craft or stand manipulation changes nothing.
 */
package me.Vellezo.altarArc2.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import me.Vellezo.altarArc2.HostTestBase;

class AltarsTest extends HostTestBase {
    /** Altar command, then what it builds: the framed item, the hittable stand, the labels. */
    private static final Map<String, List<String>> ALTARS = Map.of(
            "crazyslotsaltar", List.of("frame CLAY_BALL 4", "stand §6Crazy Slots", "label §6Crazy Slots", "label §81x§d Dragon Egg"),
            "hyperionshardaltar", List.of("frame AMETHYST_SHARD 3", "stand §6Hyperion Shard", "label §6Hyperion Shard",
                    "label §81x§f Blaze Powder", "label §84x§f Iron Block", "label §81x§f Stick"),
            "hyperionaltar", List.of("frame NETHERITE_SWORD 4", "stand §6Hyperion", "label §6Hyperion", "label §85x§6 Hyperion Shard"),
            "nightpiercershardaltar", List.of("frame AMETHYST_SHARD 1", "stand §4Nightpiercer Shard", "label §4Nightpiercer Shard",
                    "label §81x§f Magma Cream", "label §84x§f Redstone Block", "label §81x§f Stick"),
            "nightpierceraltar", List.of("frame NETHERITE_SWORD 1", "stand §4Nightpiercer", "label §4Nightpiercer", "label §85x§4 Nightpiercer Shard"),
            "paleCannonAltar", List.of("frame CROSSBOW 2", "stand §kPale Cannon", "label §85x§f Pale Shard", "label §kPale Cannon"));

    private List<Entity> others() {
        // Non-player entities in world order; callers slice this list by its earlier size, relying
        // on new entities coming after old ones.
        return host.server.getWorld().getEntities().stream().filter(e -> !(e instanceof Player)).toList();
    }

    private static String describe(Entity e) {
        // Anything not a frame is cast to ArmorStand, so this is only called on altar entities.
        if (e instanceof ItemFrame f) return "frame " + f.getItem().getType() + " " + f.getItem().getItemMeta().getCustomModelData();
        return (((ArmorStand) e).isMarker() ? "label " : "stand ") + e.getCustomName();
    }

    /** Builds the altar at x, in front of Steve, and returns the id of its hittable stand. */
    private String build(String command, int x) {
        // Yaw 0 and pitch 60 make Steve look down at the block one ahead of him, where the altar
        // goes.
        run("Steve tp " + x + ".5 65 0.5 0 60", "Steve /" + command);
        // The hittable stand is found by its X; console commands address an entity as "#" followed
        // by its id.
        return "#" + others().stream().filter(e -> e instanceof ArmorStand a && !a.isMarker() && a.getLocation().getX() == x + 0.5)
                .findFirst().orElseThrow().getEntityId();
    }

    @Test
    void eachAltarCommandBuildsItsAltar() {
        run("join Steve");
        int x = 0;
        for (Map.Entry<String, List<String>> altar : ALTARS.entrySet()) {
            // Altars are ten blocks apart so their entities and blocks never mix.
            x += 10;
            int before = others().size();
            // Building prints nothing.
            assertEquals(List.of(), run("Steve tp " + x + ".5 65 0.5 0 60", "Steve /" + altar.getKey()));
            assertEquals(Material.STRIPPED_WARPED_HYPHAE, host.server.getWorld().getBlockAt(x, 65, 1).getType(), altar.getKey());
            // The entities added by this command, in the order they were spawned.
            List<Entity> built = others().subList(before, others().size());
            assertEquals(altar.getValue(), built.stream().map(AltarsTest::describe).toList(), altar.getKey());
            // The hittable stand stands in the hyphae block, below the frame on top of it.
            assertTrue(built.stream().anyMatch(e -> e instanceof ArmorStand a && !a.isMarker() && a.getLocation().getBlockY() == 65), altar.getKey());
        }
    }

    @Test
    void lookingAtNothingWithinThreeBuildsNothing() {
        // Looking 30 degrees up, no block is within three, so each command only sends the error.
        run("join Steve", "Steve look 0 -30");
        for (String command : ALTARS.keySet()) {
            assertEquals(List.of("[to Steve] §cAn error happened lol, look at a block within three blocks to place it on."),
                    run("Steve /" + command), command);
        }
        // Nothing is spawned and no block placed.
        assertEquals(List.of(), others());
        assertEquals(Material.AIR, host.server.getWorld().getBlockAt(0, 65, 1).getType());
    }

    @Test
    void craftsGiveTheItemTakeTheIngredientsAndTearTheAltarDown() {
        // The Hyperion Shard takes 4 iron blocks, 1 stick and 1 blaze powder, so 1 iron block and
        // 1 stick are left.
        run("join Steve", "join Alex", "give Steve IRON_BLOCK 5", "give Steve STICK 2", "give Steve BLAZE_POWDER");
        String stand = build("hyperionshardaltar", 0);
        // The craft is announced to every online player, and the hit itself is cancelled.
        assertEquals(List.of("[to Steve] §fSteve§6 has crafted a Hyperion Shard", "[to Alex] §fSteve§6 has crafted a Hyperion Shard",
                "[hit] cancelled"), run("Steve hit " + stand));
        assertEquals(List.of("[inv Steve] slot 0: IRON_BLOCK x1", "[inv Steve] slot 1: STICK x1",
                "[inv Steve] slot 2: AMETHYST_SHARD x1 \"§6Hyperion Shard\" model 3"), run("inv Steve"));
        // Crafting removes the whole altar.
        assertEquals(List.of(), others());

        run("give Steve DRAGON_EGG");
        // A second altar three blocks away, to check that only the crafted altar is removed.
        build("hyperionaltar", 13);
        List<Entity> neighbour = others();
        stand = build("crazyslotsaltar", 10);
        List<String> out = run("Steve hit " + stand);
        assertTrue(out.contains("[title Alex] §6Steve | §6 has crafted Crazy Slots!"), out.toString());
        assertTrue(out.contains("[to Alex] §fSteve§6 has crafted the Crazy Slots!"), out.toString());
        // The egg was given into slot 3, and the Crazy Slots ends up in that slot.
        assertEquals("§6Crazy Slots", player("Steve").getInventory().getItem(3).getItemMeta().getDisplayName());
        assertTrue(run("inv Steve").stream().noneMatch(l -> l.contains("DRAGON_EGG")));
        // Crafting the Crazy Slots also gives Steve the vampire and ogvampire tags.
        assertEquals(Set.of("vampire", "ogvampire"), player("Steve").getScoreboardTags());
        assertEquals(neighbour, others());
    }

    @Test
    void aCraftThatDoesNotFitFallsAtThePlayersFeet() {
        // 2112 dirt is 33 stacks of 64, and with 5 redstone blocks, 2 sticks and 2 magma cream
        // that fills all 36 slots; the craft leaves one of each ingredient, so the inventory stays
        // full.
        run("join Steve", "give Steve REDSTONE_BLOCK 5", "give Steve STICK 2", "give Steve MAGMA_CREAM 2", "give Steve DIRT 2112");
        String stand = build("nightpiercershardaltar", 0);
        run("Steve hit " + stand);
        List<Item> dropped = others().stream().filter(e -> e instanceof Item).map(e -> (Item) e).toList();
        // The shard is dropped as the one item entity.
        assertEquals(1, dropped.size());
        assertEquals("§4Nightpiercer Shard", dropped.get(0).getItemStack().getItemMeta().getDisplayName());
    }

    @Test
    void shortCraftTakesNothingAndStandsSurviveHitsAndManipulation() {
        // Steve gets the Hyperion and four shards, one short of five, plus iron and a stick but no
        // blaze powder, so every altar lacks something.
        run("join Steve", "Steve /hyperion", "give Steve IRON_BLOCK 4", "give Steve STICK");
        for (int i = 0; i < 4; i++) run("Steve /hyperionshard");
        List<String> inventory = run("inv Steve");
        int x = 0;
        for (String command : ALTARS.keySet()) {
            x += 10;
            String stand = build(command, x);
            int built = others().size();
            // Manipulating the stand, with or without a slot, is cancelled.
            assertEquals(List.of("[manipulate] cancelled", "[manipulate] cancelled"),
                    run("Steve manipulate " + stand, "Steve manipulate " + stand + " HEAD"), command);
            assertEquals(List.of("[to Steve] §cYou don't have the required items!", "[hit] cancelled"), run("Steve hit " + stand), command);
            // A refused craft leaves the altar standing.
            assertEquals(built, others().size(), command);
        }
        // The inventory is unchanged after all the refusals.
        assertEquals(inventory, run("inv Steve"));
    }
}
