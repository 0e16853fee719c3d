// Stand-in for the maker's helper library (me.socrum...utilm), which no registry serves.
package me.socrum.minecraft.spigot.plugin.utilm;

public interface Updatable {
    void update();
}
