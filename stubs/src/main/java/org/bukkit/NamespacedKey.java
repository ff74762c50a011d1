// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

import org.bukkit.plugin.Plugin;

import java.util.Locale;

/**
 * A "namespace:key" identifier; a plugin's keys use its lower-cased name as namespace.
 */
public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    /** Parses "namespace:key", or "key" in the minecraft namespace; null if it is not a key. */
    public static NamespacedKey fromString(String string) {
        if (string == null || string.isEmpty()) return null;
        String[] parts = string.split(":", -1);
        if (parts.length > 2 || parts[parts.length - 1].isEmpty()) return null;
        return parts.length == 1 || parts[0].isEmpty()
                ? new NamespacedKey("minecraft", parts[parts.length - 1])
                : new NamespacedKey(parts[0], parts[1]);
    }

    public String getKey() { return key; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey k && namespace.equals(k.namespace) && key.equals(k.key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
