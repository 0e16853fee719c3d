// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.event;

public abstract class Event {
}
