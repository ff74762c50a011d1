// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

/**
 * Something identified by a {@link NamespacedKey}.
 */
public interface Keyed {

    NamespacedKey getKey();
}
