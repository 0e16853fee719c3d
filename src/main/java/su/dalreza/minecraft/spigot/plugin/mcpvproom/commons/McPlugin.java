package su.dalreza.minecraft.spigot.plugin.mcpvproom.commons;

import java.io.File;
import java.util.logging.Logger;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.DevUpdater;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.common.Version;

/**
 * Loaded when the data folder exists or can be created; it then logs whether a newer version of
 * the resource is published. The API key is the system property devupdater.key.
 */
public class McPlugin {
    private final boolean successfullyLoaded;

    public McPlugin(String name, String version, File dataFolder, int resourceId) {
        Logger logger = Logger.getLogger(name);
        successfullyLoaded = dataFolder.isDirectory() || dataFolder.mkdirs();
        if (!successfullyLoaded) {
            logger.severe("Cannot create the data folder " + dataFolder);
            return;
        }
        Version current = DevUpdater.builder()
                .resourceId(resourceId)
                .apiKey(System.getProperty("devupdater.key", ""))
                .build()
                .currentVersion();
        if (current == null) {
            logger.warning("Could not check for updates");
        } else if (current.compareTo(Version.ofRaw(version)) > 0) {
            logger.info("A new version " + current + " is available (this is " + version + ")");
        } else {
            logger.info("Up to date (" + version + ")");
        }
    }

    public boolean isSuccessfullyLoaded() {
        return successfullyLoaded;
    }
}
