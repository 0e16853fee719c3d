// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.event;

/**
 * Handlers run in this order: LOWEST first, MONITOR last.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
