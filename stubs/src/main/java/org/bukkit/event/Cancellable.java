// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event;

/** An event that handlers can cancel. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
