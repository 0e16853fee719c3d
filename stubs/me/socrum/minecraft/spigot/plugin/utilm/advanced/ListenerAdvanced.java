// Stand-in for the maker's helper library (me.socrum...utilm), which no registry serves.
package me.socrum.minecraft.spigot.plugin.utilm.advanced;

import me.socrum.advanced.ini.Initer;

import org.bukkit.event.Listener;

public interface ListenerAdvanced extends Listener, Initer {
}
