// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit;

public class Chunk {
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public boolean load() {
        loaded = true;
        return true;
    }
}
