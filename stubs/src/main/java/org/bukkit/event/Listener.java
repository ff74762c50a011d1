// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event;

/** A class whose @EventHandler methods receive events. */
public interface Listener {
}
