// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The server's plug-ins, their event handlers and their scheduled tasks.
 */
public class PluginManager {
    private record Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    private final List<Handler> handlers = new ArrayList<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Registers the listener's @EventHandler methods, private ones included.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler eventHandler = method.getAnnotation(EventHandler.class);
            if (eventHandler != null) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method, eventHandler.priority()));
            }
        }
    }

    public void unregisterEvents(JavaPlugin plugin) {
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    /**
     * Runs the handlers of the event's type, LOWEST first.
     */
    public void callEvent(Event event) {
        List<Handler> called = new ArrayList<>(handlers);
        called.sort(Comparator.comparing(Handler::priority));
        for (Handler handler : called) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                }
            }
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
    }

    /**
     * Calls onDisable, then drops the plug-in's tasks and handlers.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
        tasks.removeIf(task -> task.getOwner() == plugin);
        unregisterEvents(plugin);
    }

    public List<BukkitRunnable> getTasks() {
        return tasks;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /**
     * One server tick (20 a second): runs each task that is due.
     */
    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (tasks.contains(task)) {
                task.tick(currentTick);
            }
        }
    }
}
