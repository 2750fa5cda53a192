// Stand-in for the Bukkit API: a configuration's options.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    /** Whether saving writes the defaults too; this stand-in's saveConfig writes only the values set or loaded. */
    public boolean copyDefaults() { return false; }
}
