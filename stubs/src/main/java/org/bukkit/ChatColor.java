// Stand-in for the Bukkit API: chat colour codes, printed as "§" plus the code.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), RED('c'), GOLD('6'), YELLOW('e'), GREEN('a'), DARK_GREEN('2'), AQUA('b'), BLUE('9'),
    LIGHT_PURPLE('d'), DARK_PURPLE('5'), WHITE('f'), GRAY('7'), DARK_GRAY('8'), MAGIC('k');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("§.", "");
    }
}
