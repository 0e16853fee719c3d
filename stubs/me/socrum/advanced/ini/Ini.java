// Stand-in for the maker's helper library (me.socrum.advanced.ini), which no registry serves.
package me.socrum.advanced.ini;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one object per class, in the order they were put.
 */
public class Ini {
    private final Map<Class<?>, Object> objects = new LinkedHashMap<>();

    /**
     * Replaces an earlier object of the same class, and returns the one given.
     */
    public <T> T put(T object) {
        objects.put(object.getClass(), object);
        return object;
    }

    public <T> T get(Class<T> type) {
        return type.cast(objects.get(type));
    }

    public void init() {
        for (Object object : new ArrayList<>(objects.values())) {
            if (object instanceof Initer initer) {
                initer.init();
            }
        }
    }

    /**
     * Destroys every Initer and empties the container.
     */
    public void destroy() {
        for (Object object : new ArrayList<>(objects.values())) {
            if (object instanceof Initer initer) {
                initer.destroy();
            }
        }
        objects.clear();
    }
}
