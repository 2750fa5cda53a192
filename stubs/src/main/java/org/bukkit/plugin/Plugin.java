// Stand-in for the Bukkit API: what the host and other classes know of a plugin.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    FileConfiguration getConfig();

    void onEnable();

    void onDisable();
}
