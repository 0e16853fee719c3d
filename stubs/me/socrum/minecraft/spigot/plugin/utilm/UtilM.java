// Stand-in for the maker's helper library (me.socrum...utilm), which no registry serves.
package me.socrum.minecraft.spigot.plugin.utilm;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class UtilM {
    public static void registerClassAsListener(JavaPlugin plugin, Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, plugin);
    }

    public static void registerClassAsCommand(JavaPlugin plugin, String name, CommandExecutor executor) {
        plugin.getCommand(name).setExecutor(executor);
    }

    public static void sendMessageFromConfigurationPath(JavaPlugin plugin, CommandSender receiver, String path) {
        sendMessageFromConfigurationPath(plugin, receiver, path, Map.of());
    }

    /**
     * Sends the config string at path, each placeholder key replaced by its value.
     */
    public static void sendMessageFromConfigurationPath(JavaPlugin plugin, CommandSender receiver, String path, Map<String, String> placeholders) {
        String message = plugin.getConfig().getString(path);
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            message = message.replace(placeholder.getKey(), placeholder.getValue());
        }
        receiver.sendMessage(message);
    }

    /**
     * The section at path holds world, x, y and z.
     */
    public static Location getLocationFromConfigurationPath(JavaPlugin plugin, String path) {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection(path);
        return new Location(Bukkit.getWorld(section.getString("world")), section.getDouble("x"), section.getDouble("y"), section.getDouble("z"));
    }

    /**
     * The section at path names a Material under material.
     */
    public static BlockM getBlockMFromConfigurationPath(JavaPlugin plugin, String path) {
        return new BlockM(Material.valueOf(plugin.getConfig().getConfigurationSection(path).getString("material")));
    }
}
