// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit;

public enum Material {
    AIR, STONE, GLASS, IRON_BARS
}
