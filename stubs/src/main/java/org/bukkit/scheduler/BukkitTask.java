// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** A scheduled task. */
public interface BukkitTask {
    int getTaskId();

    Plugin getOwner();

    boolean isSync();

    boolean isCancelled();

    void cancel();
}
