// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values under a dotted path; a missing one reads as null, 0 or false.
 */
public class ConfigurationSection {
    private final Map<?, ?> values;
    private final String path;

    protected ConfigurationSection(Map<?, ?> values, String path) {
        this.values = values;
        this.path = path;
    }

    /**
     * The full dotted path from the root.
     */
    public String getCurrentPath() {
        return path;
    }

    /**
     * The keys of this section in file order (the keys below them are not listed).
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map<?, ?> map ? new ConfigurationSection(map, this.path.isEmpty() ? path : this.path + "." + path) : null;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) {
                return null;
            }
            value = null;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (String.valueOf(entry.getKey()).equals(key)) {
                    value = entry.getValue();
                }
            }
        }
        return value;
    }
}
