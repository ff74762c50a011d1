// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A task that can schedule and cancel itself. */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTask(Plugin plugin) {
        checkNotScheduled();
        return task = Bukkit.getScheduler().runTask(plugin, (Runnable) this);
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        checkNotScheduled();
        return task = Bukkit.getScheduler().runTaskLater(plugin, (Runnable) this, delay);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        checkNotScheduled();
        return task = Bukkit.getScheduler().runTaskTimer(plugin, (Runnable) this, delay, period);
    }

    public synchronized void cancel() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }

    public synchronized boolean isCancelled() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        return task.isCancelled();
    }

    public synchronized int getTaskId() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        return task.getTaskId();
    }

    private void checkNotScheduled() {
        if (task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
    }
}
