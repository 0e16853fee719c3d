/*
 * Bootstraps the plugin: onEnable checks the loader, stores the static instance and Ini, then
 * refresh writes and rereads config.yml and rebuilds the Ini component tree on the next server
 * tick. onDisable tears that tree down again.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom;

import java.io.File;

import me.socrum.advanced.ini.Ini;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.McPlugin;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.Plugin;

public class Main extends JavaPlugin {
    public static Main instance;
    public static Ini ini;

    @Override
    public void onEnable() {
        String name = getName();
        PluginDescriptionFile description = getDescription();
        String version = description.getVersion();
        File dataFolder = getDataFolder().getAbsoluteFile();
        McPlugin mcPlugin = new McPlugin(name, version, dataFolder, 132);
        // On failure the plugin disables itself before instance and ini are set, which is why
        // onDisable checks ini for null.
        if (!mcPlugin.isSuccessfullyLoaded()) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        instance = this;
        ini = new Ini();
        refresh();
    }

    @Override
    public void onDisable() {
        if (ini != null) {
            ini.destroy();
        }
    }

    public void refresh() {
        File confFile = new File(getDataFolder() + File.separator + "config.yml");
        if (!confFile.exists()) {
            saveDefaultConfig();
        }
        reloadConfig();
        // Drops every listener this plugin registered, so the rebuilt components start without the
        // previous ones' handlers.
        HandlerList.unregisterAll(this);
        // Runs on the next tick through the scheduler; new Plugin() puts its managers into ini
        // before the Plugin itself is put, then init runs on all of them.
        new BukkitRunnable() {
            @Override
            public void run() {
                ini.destroy();
                ini.put(new Plugin());
                ini.init();
            }
        }.runTask(instance);
    }

}
