// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.scheduler;

/** A scheduled task. */
public interface BukkitTask {
    void cancel();
}
