package dev.norsadex.elementalstones.util;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Global and entity tasks. On Paper they all run on the Bukkit scheduler; the entity only names
 * where Folia would run it.
 */
public final class SchedulerUtil {

    private SchedulerUtil() {}

    /** Whether Folia's classes are present. */
    public static boolean isFolia() {
        try {
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static BukkitTask runGlobalTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return Bukkit.getScheduler().runTaskTimer(plugin, task, delay, period);
    }

    public static BukkitTask runEntityTask(Plugin plugin, Entity entity, Runnable task) {
        return Bukkit.getScheduler().runTask(plugin, task);
    }

    public static BukkitTask runEntityTaskLater(Plugin plugin, Entity entity, Runnable task, long delay) {
        return Bukkit.getScheduler().runTaskLater(plugin, task, delay);
    }

    /** The task receives its own BukkitTask, so that it can cancel itself. */
    public static void runEntityTaskTimer(Plugin plugin, Entity entity, Consumer<BukkitTask> task,
                                          long delay, long period) {
        Bukkit.getScheduler().runTaskTimer(plugin, task, delay, period);
    }
}
