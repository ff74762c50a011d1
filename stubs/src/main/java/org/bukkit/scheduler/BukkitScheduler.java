// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.scheduler;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

/** Runs tasks on server ticks: delays and periods are in ticks. */
public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period);

    List<BukkitTask> getPendingTasks();
}
