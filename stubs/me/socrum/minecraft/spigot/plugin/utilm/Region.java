// Stand-in for the maker's helper library (me.socrum...utilm), which no registry serves.
package me.socrum.minecraft.spigot.plugin.utilm;

import org.bukkit.Location;

/**
 * The box between two corners of one world, both corners included.
 */
public class Region {
    private final Location pos1;
    private final Location pos2;

    public Region(Location pos1, Location pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public boolean isInRegion(Location location) {
        return location.getWorld() == pos1.getWorld()
                && between(location.getX(), pos1.getX(), pos2.getX())
                && between(location.getY(), pos1.getY(), pos2.getY())
                && between(location.getZ(), pos1.getZ(), pos2.getZ());
    }

    private static boolean between(double value, double a, double b) {
        return Math.min(a, b) <= value && value <= Math.max(a, b);
    }
}
