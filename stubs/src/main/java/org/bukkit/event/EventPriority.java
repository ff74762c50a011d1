// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event;

/** Order in which handlers run: LOWEST first, MONITOR last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
