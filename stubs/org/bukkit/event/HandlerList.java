// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {
    public static void unregisterAll(JavaPlugin plugin) {
        Bukkit.getPluginManager().unregisterEvents(plugin);
    }
}
