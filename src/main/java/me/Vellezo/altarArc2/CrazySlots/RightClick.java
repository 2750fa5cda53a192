/*
 * Turns a clay-ball item named "Crazy Slots" into one of eight randomly chosen enchanted weapons
 * when a player right-clicks it, then turns it back after 30 seconds. The interact handler
 * enforces a 60-second per-player cooldown stored in a timestamp map, and a repeating task shows
 * the countdown on a boss bar. Every transformed weapon carries a last lore line reading "Crazy
 * Slots". The revert task and the quit, drop, death and inventory-click handlers all look for that
 * colour-stripped lore line to block moving the weapon or to swap it back to the base item. The
 * base item itself is recognised by its gold display name instead, because its own lore has no
 * such line.
 */
package me.Vellezo.altarArc2.CrazySlots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Both maps are keyed by player UUID and belong to this listener instance. Cooldown timestamps are
 * kept after a player quits, so the cooldown still applies when they reconnect.
 */
public class RightClick implements Listener {
    /**
     * Holds the System.currentTimeMillis value of each player's last successful use. A use is
     * allowed when no entry exists or when at least 60,000 ms have passed since that value.
     */
    private final HashMap<UUID, Long> cooldown = new HashMap<>();

    /**
     * Holds the boss bar currently showing each player's cooldown. The bar's own timer task
     * removes its entry once the countdown reaches zero.
     */
    private final HashMap<UUID, BossBar> cooldownBars = new HashMap<>();

    /**
     * Needed to schedule both the boss-bar timer and the 30-second revert task.
     */
    private final JavaPlugin plugin;

    public RightClick(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Shows a yellow boss bar that drains from full to empty over cooldownSeconds. The task starts
     * at once and runs every 2 ticks, taking 0.1 off timeLeft each run. At 20 ticks a second, a
     * 60-second cooldown therefore takes about 600 runs, or 1200 ticks. Progress is timeLeft
     * divided by cooldownSeconds, so half way through it is 30 / 60 = 0.5.
     */
    private void startCooldownBar(Player player, int cooldownSeconds) {

        // Hides any earlier bar for this player from its viewers, so two bars are not shown at
        // once before the map entry is replaced.
        if (cooldownBars.containsKey(player.getUniqueId())) {
            cooldownBars.get(player.getUniqueId()).removeAll();
        }

        // A new bar is created for each use and shown only to this player.
        BossBar bar = Bukkit.createBossBar(ChatColor.GOLD + "Crazy Slots transformation", BarColor.YELLOW, BarStyle.SOLID);
        bar.addPlayer(player);

        cooldownBars.put(player.getUniqueId(), bar);

        new BukkitRunnable() {
            // Seconds remaining, kept as a double because it drops by a tenth on each run.
            double timeLeft = cooldownSeconds;

            @Override
            public void run() {

                // Stopping here, before setProgress is called, keeps the value passed to the bar
                // above zero. BossBar progress must stay between 0 and 1.
                if (timeLeft <= 0) {
                    bar.removeAll();
                    cooldownBars.remove(player.getUniqueId());
                    this.cancel();
                    return;
                }


                // The progress is set before the decrement, so the first run shows a full bar at
                // 1.0.
                bar.setProgress(timeLeft / cooldownSeconds);
                timeLeft -= 0.1;
            }
        }.runTaskTimer(plugin, 0L, 2L);
    }

    /**
     * Handles a right-click with the base item in five steps. It checks the cooldown, records the
     * use, starts the bar, builds all eight weapons plus a fresh base item, and then swaps every
     * base item in the inventory for one randomly chosen weapon.
     */
    @EventHandler
    public void onRightClick(PlayerInteractEvent e) {

        Player p = e.getPlayer();

        // Only right-clicks in the air or on a block, holding an item that has meta, go further.
        // Because && binds tighter than ||, the two action tests form one group. The hasItem test
        // comes before getItem, so the item is never read when the hand is empty.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK || (!e.hasItem()) || !e.getItem().hasItemMeta()) {
            return;
        }


        ItemMeta itemMeta = e.getItem().getItemMeta();

        // The base item is recognised only by its exact gold display name. A renamed or
        // differently coloured copy is ignored.
        if (itemMeta.getDisplayName().equals(ChatColor.GOLD + "Crazy Slots")) {
            long currentTime = System.currentTimeMillis();

            int cooldownSeconds = 60;


            // Blocks reuse within 60 seconds. Example: a last use at 10,000 ms and a click at
            // 55,300 ms give 45,300 ms elapsed. That leaves 14,700 ms, which the next lines turn
            // into 15 seconds for the message.
            if (cooldown.containsKey(p.getUniqueId()) && (currentTime - cooldown.get(p.getUniqueId())) < (cooldownSeconds * 1000)) {
                long timeLeft = (cooldownSeconds * 1000) - (currentTime - cooldown.get(p.getUniqueId()));
                // Dividing by 1000.0 keeps the fraction, so Math.ceil rounds any partial second
                // up. For example, 100 ms left is reported as 1 second.
                int secondsLeft = (int) Math.ceil(timeLeft / 1000.0);
                p.sendMessage(ChatColor.YELLOW + "You can't use this ability for another " + secondsLeft + " seconds");
                return;
            }

            // The timestamp is stored before the transformation, so the cooldown counts from this
            // click.
            cooldown.put(p.getUniqueId(), currentTime);

            // The bar uses the same 60 seconds as the timestamp check, so it empties when reuse
            // becomes possible.
            startCooldownBar(p, cooldownSeconds);

            // Fresh base item that the delayed task puts back into each transformed slot.
            ItemStack Crazyitem = new ItemStack(Material.CLAY_BALL);
            ItemMeta Crazymeta = Crazyitem.getItemMeta();
            Crazymeta.setDisplayName(ChatColor.GOLD + "Crazy Slots");
            List<String> CrazyLore = new ArrayList<>();
            CrazyLore.add(ChatColor.GRAY + "Right-Click to transform into a random legendary weapon.");
            CrazyLore.add(ChatColor.DARK_GRAY + "Transforms for 30 seconds");
            CrazyLore.add(ChatColor.DARK_GRAY + "60s cooldown");
            Crazymeta.setLore(CrazyLore);
            Crazymeta.setUnbreakable(true);
            Crazymeta.setCustomModelData(4);
            Crazyitem.setItemMeta(Crazymeta);


            // The swords below are unbreakable netherite swords sharing the same four
            // enchantments. The true flag on addEnchant tells the meta to ignore the normal level
            // restriction.
            ItemStack BoneBladeItem = new ItemStack(Material.NETHERITE_SWORD, 1);
            ItemMeta BoneBladeMeta = BoneBladeItem.getItemMeta();
            BoneBladeMeta.setDisplayName(ChatColor.WHITE + "Bone Blade");
            List<String> BoneBladeLore = new ArrayList<>();
            BoneBladeLore.add(ChatColor.DARK_GRAY + "A blade made from the oldest bones know to mankind.");
            BoneBladeLore.add(ChatColor.DARK_GRAY + "Some say the bones are still alive.");
            BoneBladeLore.add("");
            BoneBladeLore.add(ChatColor.YELLOW + "Skeletal Leap " + ChatColor.GOLD + "(RMB)");
            BoneBladeLore.add(ChatColor.GRAY + "Leap in the direction you looking, gaining " + ChatColor.WHITE + "Speed III" + ChatColor.GRAY + " for a few seconds.");
            BoneBladeLore.add(ChatColor.DARK_GRAY + "30s cooldown.");
            BoneBladeLore.add("");
            BoneBladeLore.add(ChatColor.YELLOW + "Bone Cage " + ChatColor.GOLD + "(Crouch-RMB)");
            BoneBladeLore.add(ChatColor.GRAY + "Throws a fast moving projectile in front of you that stuns any player that gets hit for a few seconds.");
            BoneBladeLore.add(ChatColor.DARK_GRAY + "60s cooldown");
            // This gold line is the marker that the revert task and the quit, drop, death and
            // click handlers match after stripping colour codes. Every weapon built here ends with
            // it.
            BoneBladeLore.add(ChatColor.GOLD + "Crazy Slots");
            BoneBladeMeta.setLore(BoneBladeLore);
            BoneBladeMeta.setUnbreakable(true);
            BoneBladeMeta.setCustomModelData(2);
            BoneBladeMeta.addEnchant(Enchantment.SHARPNESS, 5, true);
            BoneBladeMeta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
            BoneBladeMeta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
            BoneBladeMeta.addEnchant(Enchantment.LOOTING, 3, true);
            BoneBladeItem.setItemMeta(BoneBladeMeta);


            ItemStack WandItem = new ItemStack(Material.NETHERITE_SWORD, 1);
            ItemMeta WandMeta = WandItem.getItemMeta();
            WandMeta.setDisplayName(ChatColor.DARK_PURPLE + "Wand Of Illusion");
            List<String> WandLore = new ArrayList<>();
            WandLore.add(ChatColor.DARK_GRAY + "When you kill an enemy with the wand,");
            WandLore.add(ChatColor.DARK_GRAY + "you capture the mob and gain the ability");
            WandLore.add(ChatColor.DARK_GRAY + "to disguise as it, capturing its attributes");
            WandLore.add(ChatColor.DARK_GRAY + "and abilities.");
            WandLore.add("");
            WandLore.add(ChatColor.YELLOW + "Holding Right-Click");
            WandLore.add(ChatColor.GRAY + "Disguises you as the mob/player that is currently");
            WandLore.add(ChatColor.GRAY + "stored in the wand.");
            WandLore.add("");
            WandLore.add(ChatColor.YELLOW + "Right-Clicking while disguised");
            WandLore.add(ChatColor.GRAY + "Uses the mob's ability if applicable.");
            WandLore.add("");
            WandLore.add(ChatColor.YELLOW + "Shift-Left-Clicking");
            WandLore.add(ChatColor.GRAY + "Removes your disguise, returning you back to normal.");
            WandLore.add("");
            WandLore.add(ChatColor.RED + "On Mob Kill");
            WandLore.add(ChatColor.GRAY + "Stores the mob's attributes and abilities in the wand.");
            WandLore.add("");
            WandLore.add(ChatColor.RED + "On Player Kill");
            WandLore.add(ChatColor.GRAY + "Stores the name and skin of the player");
            WandLore.add(ChatColor.GRAY + "in the wand, making you look identical");
            WandLore.add(ChatColor.GRAY + "to the player you killed when disguising.");
            WandLore.add(ChatColor.GOLD + "Crazy Slots");
            WandMeta.setLore(WandLore);
            WandMeta.setUnbreakable(true);
            WandMeta.setCustomModelData(5);
            WandMeta.addEnchant(Enchantment.SHARPNESS, 5, true);
            WandMeta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
            WandMeta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
            WandMeta.addEnchant(Enchantment.LOOTING, 3, true);
            WandItem.setItemMeta(WandMeta);


            ItemStack FrostItem = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta FrostMeta = FrostItem.getItemMeta();
            FrostMeta.setDisplayName(ChatColor.AQUA + "Frost Scythe");
            List<String> frostLore = new ArrayList<>();
            frostLore.add(ChatColor.DARK_GRAY + "An ancient scythe used to harvest seas of ice. ");
            frostLore.add(ChatColor.DARK_GRAY + "The scythe is cool to the touch.");
            frostLore.add("");
            frostLore.add(ChatColor.YELLOW + "Command of Ice" + ChatColor.GOLD + " (Crouch-RMB)");
            frostLore.add(ChatColor.GRAY + "Summon three blocks of ice above your head, ");
            frostLore.add(ChatColor.GRAY + "followed by throwing themselves in any direction you look.");
            frostLore.add(ChatColor.DARK_GRAY + "45s cooldown.");
            frostLore.add("");
            frostLore.add(ChatColor.YELLOW + "Scythe Throw" + ChatColor.GOLD + " (RMB)");
            frostLore.add(ChatColor.GRAY + "Throw your Frost Scythe in the direction you're looking, ");
            frostLore.add(ChatColor.GRAY + "slowing down anything hit by it.");
            frostLore.add(ChatColor.DARK_GRAY + "30s cooldown.");
            frostLore.add(ChatColor.GOLD + "Crazy Slots");
            FrostMeta.setLore(frostLore);
            FrostMeta.setUnbreakable(true);
            FrostMeta.setCustomModelData(6);
            FrostMeta.addEnchant(Enchantment.SHARPNESS, 5, true);
            FrostMeta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
            FrostMeta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
            FrostMeta.addEnchant(Enchantment.LOOTING, 3, true);
            FrostItem.setItemMeta(FrostMeta);


            ItemStack Bloodlust = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta BloodMeta = Bloodlust.getItemMeta();
            BloodMeta.setDisplayName(ChatColor.RED + "Bloodlust");
            List<String> BloodLore = new ArrayList<>();
            BloodLore.add(ChatColor.DARK_GRAY + "Some say they can still hear the screams...");
            BloodLore.add("");
            BloodLore.add(ChatColor.BLUE + "Do /bloodkills to view kill count.");
            BloodLore.add("");
            BloodLore.add(ChatColor.YELLOW + "Infection" + ChatColor.GOLD + " (0+ Kills)");
            BloodLore.add(ChatColor.GRAY + "15% chance (or what it is set to in config) to make an enemy bleed when hit.");
            BloodLore.add("");
            BloodLore.add(ChatColor.YELLOW + "Speed II" + ChatColor.GOLD + " (1+ Kills)");
            BloodLore.add(ChatColor.GRAY + "Gain permanent" + ChatColor.WHITE + " Speed II " + ChatColor.GRAY + "when holding Bloodlust.");
            BloodLore.add("");
            BloodLore.add(ChatColor.YELLOW + "Blood Tracker" + ChatColor.GOLD + " (2+ Kills)");
            BloodLore.add(ChatColor.GRAY + "Track the blood of nearby players when holding Bloodlust.");
            BloodLore.add("");
            BloodLore.add(ChatColor.YELLOW + "Blood Trail" + ChatColor.GOLD + " (3+ Kills) " + ChatColor.GOLD + "(RMB)");
            BloodLore.add(ChatColor.GRAY + "Submerge yourself in a puddle of blood.");
            BloodLore.add(ChatColor.DARK_GRAY + "1 minute cooldown.");
            BloodLore.add("");
            BloodLore.add(ChatColor.YELLOW + "Strength I" + ChatColor.GOLD + " (4+ Kills)");
            BloodLore.add(ChatColor.GRAY + "Gain permanent" + ChatColor.WHITE + " Strength I " + ChatColor.GRAY + "when holding Bloodlust.");
            BloodLore.add("");
            BloodLore.add(ChatColor.YELLOW + "Blood Hook" + ChatColor.GOLD + " (5+ Kills) " + ChatColor.GOLD + "(Crouch-RMB)");
            BloodLore.add(ChatColor.GRAY + "Throw a blood chain in front of you, pulling anything it touches towards you.");
            BloodLore.add(ChatColor.DARK_GRAY + "30 second cooldown");
            BloodLore.add(ChatColor.GOLD + "Crazy Slots");
            BloodMeta.setLore(BloodLore);
            BloodMeta.setUnbreakable(true);
            BloodMeta.setCustomModelData(3);
            BloodMeta.addEnchant(Enchantment.SHARPNESS, 5, true);
            BloodMeta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
            BloodMeta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
            BloodMeta.addEnchant(Enchantment.LOOTING, 3, true);
            Bloodlust.setItemMeta(BloodMeta);


            // The two crossbows get Quick Charge III instead of the sword enchantments.
            ItemStack VulcanItem = new ItemStack(Material.CROSSBOW);
            ItemMeta VulcanMeta = VulcanItem.getItemMeta();
            VulcanMeta.setDisplayName(ChatColor.DARK_RED + "Vulcan's Crossbow");
            List<String> VulcanLore = new ArrayList<>();
            VulcanLore.add(ChatColor.DARK_GRAY + "The Legendary crossbow of Vulcan.");
            VulcanLore.add(ChatColor.DARK_GRAY + "All arrows inserted in it seem to gain Flaming properties");
            VulcanLore.add("");
            VulcanLore.add(ChatColor.YELLOW + "Vulcan's Wrath " + ChatColor.GOLD + "(Crouch-RMB)");
            VulcanLore.add(ChatColor.GRAY + "Your next shot becomes an explosive fireball, destroying anything it touches.");
            VulcanLore.add(ChatColor.DARK_GRAY + "45s cooldown.");
            VulcanLore.add("");
            VulcanLore.add(ChatColor.YELLOW + "Scattershot " + ChatColor.GOLD + "(Passive)");
            VulcanLore.add(ChatColor.GRAY + "The crossbow shoots three tightly-packed arrows, with each arrow having shield-piercing properties.");
            VulcanLore.add(ChatColor.GRAY + "The middle arrow ignites the enemy on fire.");
            VulcanLore.add(ChatColor.GOLD + "Crazy Slots");
            VulcanMeta.setLore(VulcanLore);
            VulcanMeta.setUnbreakable(true);
            VulcanMeta.setCustomModelData(1);
            VulcanMeta.addEnchant(Enchantment.QUICK_CHARGE, 3, true);
            VulcanItem.setItemMeta(VulcanMeta);


            ItemStack HyperionItem = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta HyperionMeta = HyperionItem.getItemMeta();
            HyperionMeta.setDisplayName(ChatColor.GOLD + "Hyperion");
            List<String> HyperionLore = new ArrayList<>();
            HyperionLore.add(ChatColor.GRAY + "You are immune to fire when holding Hyperion.");
            HyperionLore.add(ChatColor.GRAY + "Your abilities inflict " + ChatColor.WHITE + "Hallowed Flames" + ChatColor.GRAY + " on non-humans.");
            HyperionLore.add("");
            HyperionLore.add(ChatColor.DARK_GRAY + "Do not go gentle into that good night.");
            HyperionLore.add(ChatColor.DARK_GRAY + "Rage, rage against the dying of the light.");
            HyperionLore.add("");
            HyperionLore.add(ChatColor.GOLD + "(OffHand + Crouch) " + ChatColor.YELLOW + "Scorching Blade");
            HyperionLore.add(ChatColor.GRAY + "Power your next swing with a holy fire, launching a blade of flames towards your enemy.");
            HyperionLore.add(ChatColor.DARK_GRAY + "30s Cooldown");
            HyperionLore.add("");
            HyperionLore.add(ChatColor.GOLD + "(Offhand) " + ChatColor.YELLOW + "Holy Lance");
            HyperionLore.add(ChatColor.GRAY + "Summon a powerful beam of light where you look, dealing a large amount of damage to non-humans.");
            HyperionLore.add(ChatColor.DARK_GRAY + "1 minute Cooldown");
            HyperionLore.add(ChatColor.GOLD + "Crazy Slots");
            HyperionMeta.setLore(HyperionLore);
            HyperionMeta.setUnbreakable(true);
            HyperionMeta.setCustomModelData(4);
            HyperionMeta.addEnchant(Enchantment.SHARPNESS, 5, true);
            HyperionMeta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
            HyperionMeta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
            HyperionMeta.addEnchant(Enchantment.LOOTING, 3, true);
            HyperionItem.setItemMeta(HyperionMeta);


            ItemStack NightPiercerItem = new ItemStack(Material.NETHERITE_SWORD);
            ItemMeta NightPiercerMeta = NightPiercerItem.getItemMeta();
            NightPiercerMeta.setDisplayName(ChatColor.DARK_RED + "Nightpiercer");
            List<String> NightLore = new ArrayList<>();
            NightLore.add(ChatColor.GRAY + "You gain " + ChatColor.WHITE + "Regeneration I" + ChatColor.GRAY + " during nighttime while holding Nightpiercer.");
            NightLore.add("");
            NightLore.add(ChatColor.DARK_GRAY + "Vampiri sunt praedatores noctis ultimi.");
            NightLore.add("");
            NightLore.add(ChatColor.GOLD + "(Offhand + Crouch)" + ChatColor.YELLOW + " Transformation");
            NightLore.add(ChatColor.GRAY + "Temporarily turn into a cloud of bats that flies in the direction you look.");
            NightLore.add(ChatColor.DARK_GRAY + "30 second Cooldown.");
            NightLore.add("");
            NightLore.add(ChatColor.GOLD + "(Offhand) " + ChatColor.YELLOW + "Crimson Bite");
            NightLore.add(ChatColor.GRAY + "Slash your sword in the form of a bite.");
            NightLore.add(ChatColor.GRAY + "Non-vampires hit will temporarily loose 2 hearts and you will gain 2 hearts (Lasts 10 seconds)");
            NightLore.add(ChatColor.DARK_GRAY + "1 minute Cooldown.");
            NightLore.add(ChatColor.GOLD + "Crazy Slots");
            NightPiercerMeta.setLore(NightLore);
            NightPiercerMeta.setCustomModelData(1);
            NightPiercerMeta.setUnbreakable(true);
            NightPiercerMeta.addEnchant(Enchantment.SHARPNESS, 5, true);
            NightPiercerMeta.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
            NightPiercerMeta.addEnchant(Enchantment.SWEEPING_EDGE, 3, true);
            NightPiercerMeta.addEnchant(Enchantment.LOOTING, 3, true);
            NightPiercerItem.setItemMeta(NightPiercerMeta);



            ItemStack cannonItem = new ItemStack(Material.CROSSBOW);
            ItemMeta cannonMeta = cannonItem.getItemMeta();
            // The MAGIC format code makes the client draw this name as constantly changing
            // scrambled characters.
            cannonMeta.setDisplayName(ChatColor.MAGIC + "Pale Cannon");
            List<String> CannonLore = new ArrayList<>();
            CannonLore.add(ChatColor.GRAY + "" + ChatColor.MAGIC + "A weapon of unknown power. Press " + ChatColor.GOLD + "(Shoot) " + ChatColor.GRAY + "to" + ChatColor.MAGIC + " fire a mysterious projectile with unknown effects.");
            CannonLore.add(ChatColor.GOLD + "Crouch whilst loading " + ChatColor.GRAY + "to activate " + ChatColor.MAGIC + "natures vines.");
            CannonLore.add(ChatColor.GOLD + "Crazy Slots");
            cannonMeta.setLore(CannonLore);
            cannonMeta.setUnbreakable(true);
            cannonMeta.setCustomModelData(2);
            cannonMeta.addEnchant(Enchantment.QUICK_CHARGE, 3, true);
            cannonItem.setItemMeta(cannonMeta);

            Random random = new Random();
            // nextInt(8) returns 0 to 7, so number runs from 1 to 8 and each weapon has an equal
            // chance. The draw happens once per click, so every base item in the inventory becomes
            // the same weapon.
            int number = random.nextInt(8) + 1;
            PlayerInventory inv = p.getInventory();
            // Walks every slot index from 0 up to the inventory's getSize.
            for (int slot = 0; slot < inv.getSize(); slot++) {
                ItemStack stack = inv.getItem(slot);
                if (stack == null || !stack.hasItemMeta()) {
                    continue;
                }
                ItemMeta meta = stack.getItemMeta();
                // Items without lore are skipped. The base item has three lore lines, so this
                // check does not exclude it.
                if (!meta.hasLore()) {
                    continue;
                }
                String line = meta.getDisplayName();
                // Matching by display name means transformed weapons, whose names differ, are
                // never transformed a second time.
                if (line.equals(ChatColor.GOLD + "Crazy Slots")) {
                    if (number == 1) {
                        p.getInventory().setItem(slot, BoneBladeItem);
                    } else if (number == 2) {
                        p.getInventory().setItem(slot, WandItem);
                    } else if (number == 3) {
                        p.getInventory().setItem(slot, FrostItem);
                    } else if (number == 4) {
                        p.getInventory().setItem(slot, Bloodlust);
                    } else if (number == 5) {
                        p.getInventory().setItem(slot, VulcanItem);
                    } else if (number == 6) {
                        p.getInventory().setItem(slot, HyperionItem);
                    } else if (number == 7) {
                        p.getInventory().setItem(slot, NightPiercerItem);
                    } else if (number == 8) {
                        p.getInventory().setItem(slot, cannonItem);
                    }
                }
            }
            // After 30 seconds, turn every transformed weapon back into the Crazy Slots item
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Runs 600 ticks later, about 30 seconds at 20 ticks a second, and reuses the
                // inventory reference captured at click time. An item is replaced only if one of
                // its lore lines equals "Crazy Slots" after colour stripping. That matches the
                // transformed weapons but not the base item, none of whose lore lines is exactly
                // that text.
                for (int slot = 0; slot < inv.getSize(); slot++) {
                    ItemStack stack = inv.getItem(slot);
                    if (stack == null || !stack.hasItemMeta()) {
                        continue;
                    }
                    ItemMeta meta = stack.getItemMeta();
                    if (!meta.hasLore()) {
                        continue;
                    }
                    for (String line : meta.getLore()) {
                        // stripColor removes the formatting codes, so the gold colour on the
                        // marker line does not affect the comparison.
                        String cleanLine = ChatColor.stripColor(line);
                        if (cleanLine.equals("Crazy Slots")) {
                            p.getInventory().setItem(slot, Crazyitem);
                        }
                    }
                }
            }, 600L);
        }
    }

    /**
     * On quit, replaces every item carrying a "Crazy Slots" lore line with a newly built base
     * item. A player who logs out during the 30 seconds therefore does not keep the weapon. This
     * match ignores case, while the other handlers compare exactly.
     */
    @EventHandler
    public void leave(PlayerQuitEvent e) {
        PlayerInventory inv = e.getPlayer().getInventory();
        for (int slot = 0; slot < inv.getSize(); slot++) {
            ItemStack item = inv.getItem(slot);
            if (item == null || !item.hasItemMeta()) {
                continue;
            }
            ItemMeta meta = item.getItemMeta();
            if (!meta.hasLore()) {
                continue;
            }
            for (String line : meta.getLore()) {
                String cleanLine = ChatColor.stripColor(line);
                if (cleanLine.equalsIgnoreCase("Crazy Slots")) {
                    // The base item is rebuilt here with the same name, lore, unbreakable flag and
                    // model data as the one made in the interact handler, because that one exists
                    // only inside the handler.
                    ItemStack Crazyitem = new ItemStack(Material.CLAY_BALL);
                    ItemMeta Crazymeta = Crazyitem.getItemMeta();
                    Crazymeta.setDisplayName(ChatColor.GOLD + "Crazy Slots");
                    List<String> CrazyLore = new ArrayList<>();
                    CrazyLore.add(ChatColor.GRAY + "Right-Click to transform into a random legendary weapon.");
                    CrazyLore.add(ChatColor.DARK_GRAY + "Transforms for 30 seconds");
                    CrazyLore.add(ChatColor.DARK_GRAY + "60s cooldown");
                    Crazymeta.setLore(CrazyLore);
                    Crazymeta.setUnbreakable(true);
                    Crazymeta.setCustomModelData(4);
                    Crazyitem.setItemMeta(Crazymeta);
                    inv.setItem(slot, Crazyitem);
                }
            }
        }
    }

    /**
     * Cancels dropping a transformed weapon and tells the player why. The base item can still be
     * dropped, because none of its lore lines strip to exactly "Crazy Slots".
     */
    @EventHandler
    public void drop(PlayerDropItemEvent e) {
        ItemStack stack = e.getItemDrop().getItemStack();
        if (stack == null || !stack.hasItemMeta()) {
            return;
        }
        ItemMeta meta = stack.getItemMeta();
        if (!meta.hasLore()) {
            return;
        }
        for (String line : meta.getLore()) {
            String cleanLine = ChatColor.stripColor(line);
            if (cleanLine.equals("Crazy Slots")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.YELLOW + "Sorry, but you can't drop this item while its transformed.");
            }
        }
    }

    /**
     * Edits the death drop list in place, so the player drops the base item rather than the weapon
     * they were holding.
     */
    @EventHandler
    public void death(PlayerDeathEvent e) {
        ListIterator<ItemStack> iterator = e.getDrops().listIterator();
        while (iterator.hasNext()) {
            ItemStack item = iterator.next();
            if (item == null || !item.hasItemMeta()) {
                continue;
            }
            ItemMeta meta = item.getItemMeta();
            if (!meta.hasLore()) {
                continue;
            }
            for (String line : meta.getLore()) {
                String cleanLine = ChatColor.stripColor(line);
                if (cleanLine.equals("Crazy Slots")) {
                    ItemStack Crazyitem = new ItemStack(Material.CLAY_BALL);
                    ItemMeta Crazymeta = Crazyitem.getItemMeta();
                    Crazymeta.setDisplayName(ChatColor.GOLD + "Crazy Slots");
                    List<String> CrazyLore = new ArrayList<>();
                    CrazyLore.add(ChatColor.GRAY + "Right-Click to transform into a random legendary weapon.");
                    CrazyLore.add(ChatColor.DARK_GRAY + "Transforms for 30 seconds");
                    CrazyLore.add(ChatColor.DARK_GRAY + "60s cooldown");
                    Crazymeta.setLore(CrazyLore);
                    Crazymeta.setUnbreakable(true);
                    Crazymeta.setCustomModelData(4);
                    Crazyitem.setItemMeta(Crazymeta);
                    // ListIterator.set swaps the drop in the same position without disturbing the
                    // iteration over the rest of the list.
                    iterator.set(Crazyitem);
                    // Stops after the first matching line, since the stack has already been
                    // replaced and its other lines need no check.
                    break;
                }
            }
        }
    }

    /**
     * Cancels any inventory click whose clicked slot holds a transformed weapon, keeping the
     * weapon in its slot until the revert task runs. Only getCurrentItem is inspected; the item on
     * the cursor is not checked.
     */
    @EventHandler
    public void move(InventoryClickEvent e) {
        ItemStack stack = e.getCurrentItem();
        if (stack == null || !stack.hasItemMeta()) {
            return;
        }
        ItemMeta meta = stack.getItemMeta();
        if (!meta.hasLore()) {
            return;
        }
        for (String line : meta.getLore()) {
            String cleanLine = ChatColor.stripColor(line);
            if (cleanLine.equals("Crazy Slots")) {
                e.setCancelled(true);
            }
        }
    }
}
