// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * The running server: one world named "world", its online players and its plug-in manager.
 */
public final class Bukkit {
    private static final List<Player> onlinePlayers = new ArrayList<>();
    private static World world = new World("world");
    private static PluginManager pluginManager = new PluginManager();

    /**
     * Starts an empty server, as standin.Server does.
     */
    public static void reset() {
        onlinePlayers.clear();
        world = new World("world");
        pluginManager = new PluginManager();
    }

    public static List<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
