// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed values by key, kept on an item's meta or a block's tile state.
 */
public final class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, value);
    }

    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException("The value at " + key + " is not of type " + type.getComplexType());
        }
        return type.getComplexType().cast(value);
    }

    public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue) {
        C value = get(key, type);
        return value != null ? value : defaultValue;
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    /** A container holding the same values. */
    public PersistentDataContainer copy() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PersistentDataContainer c && values.equals(c.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
