// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A task on the server's ticks; it runs at the next tick at the earliest, and can be scheduled
 * once.
 */
public abstract class BukkitRunnable implements Runnable {
    private JavaPlugin owner;
    private long nextTick;
    private long period;

    public void runTask(JavaPlugin plugin) {
        schedule(plugin, 0, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        schedule(plugin, delay, Math.max(period, 1));
    }

    private void schedule(JavaPlugin plugin, long delay, long period) {
        if (owner != null) {
            throw new IllegalStateException("Already scheduled");
        }
        owner = plugin;
        this.period = period;
        nextTick = Bukkit.getPluginManager().getCurrentTick() + Math.max(delay, 1);
        Bukkit.getPluginManager().getTasks().add(this);
    }

    public void cancel() {
        if (owner == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        Bukkit.getPluginManager().getTasks().remove(this);
    }

    public JavaPlugin getOwner() {
        return owner;
    }

    /**
     * Called by the server each tick; runs the task when it is due.
     */
    public void tick(long currentTick) {
        if (currentTick < nextTick) {
            return;
        }
        if (period == 0) {
            cancel();
        } else {
            nextTick += period;
        }
        run();
    }
}
