/*
 * Checks plugin startup through the host that HostTestBase loads before each test in an empty
 * temporary folder. A first start must write the default config and give every command in COMMANDS
 * an executor, while a config already present must be left exactly as written.
 */
package me.Vellezo.altarArc2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class StartTest extends HostTestBase {
    /**
     * Each name must resolve to a registered command with an executor; the loop passes the name as
     * the assertion message, so a failure points at the command that lacks one.
     */
    private static final List<String> COMMANDS = List.of("crazyslots", "crazyslotsaltar", "hyperion", "makeallhuman",
            "hyperionaltar", "hyperionshard", "hyperionshardaltar", "nightpiercer", "resetcontagionritual", "makeallpalerots",
            "makeallvampire", "contagioncatalystitem", "nightpiercershard", "nightpiercershardaltar", "nightpierceraltar",
            "specifichuman", "specificvampire", "specificpale", "plaguedoctor", "paleCannon", "paleCannonAltar", "PaleShard");

    @Test
    void startWritesConfigAndSetsEveryCommand() throws Exception {
        String config = Files.readString(new File(dir, "plugins/AltarArc2/config.yml").toPath());
        assertTrue(config.contains("ContagionRitualLength: 300"));
        for (String name : COMMANDS) {
            assertNotNull(host.server.getPluginCommand(name).getExecutor(), name);
        }
        // The console is not a Player, so /specificpale takes the non-player path of
        // SpecficHuman.setRole, which changes nothing and prints nothing; the test expects the
        // same silence from /hyperion and /plaguedoctor.
        assertEquals(List.of(), run("console /hyperion", "console /plaguedoctor", "console /specificpale"));
    }

    @Test
    void editedConfigIsLeftAlone() throws Exception {
        // A second host in its own folder, with the config written before loading, so the plugin
        // finds a file already there and must not replace it with defaults.
        File other = new File(dir, "other");
        File config = new File(other, "plugins/AltarArc2/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "HolyLanceDamage: 99\n");
        new Host(other).load(getClass().getClassLoader());
        assertEquals("HolyLanceDamage: 99\n", Files.readString(config.toPath()));
    }
}
