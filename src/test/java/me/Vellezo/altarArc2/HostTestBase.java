package me.Vellezo.altarArc2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Starts the plugin through the stand-in host's loader, in a fresh data folder for each test.
 */
public abstract class HostTestBase {
    @TempDir
    protected File dir;
    protected Host host;
    protected JavaPlugin plugin;

    @BeforeEach
    void startHost() throws Exception {
        host = new Host(dir);
        plugin = host.load(getClass().getClassLoader());
    }

    /** Plays the console lines and returns what they printed. */
    protected List<String> run(String... lines) {
        int from = host.log.size();
        for (String line : lines) host.exec(line);
        return new ArrayList<>(host.log.subList(from, host.log.size()));
    }

    protected Player player(String name) {
        return host.server.getPlayer(name);
    }
}
