// Stand-in of the Paper server API (org.bukkit): the server's scheduler.
package standin.paper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Keeps the tasks; {@link #tick} runs those due, in the order they were scheduled. Thread-safe to schedule. */
public final class Scheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long now;

    /** A task: a Runnable or a Consumer of itself, due at tick next, repeating every period (0: once). */
    private static final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Object job;
        private final long period;
        private long next;
        private volatile boolean cancelled;

        Task(int id, Plugin owner, Object job, long next, long period) {
            this.id = id;
            this.owner = owner;
            this.job = job;
            this.next = next;
            this.period = period;
        }

        @SuppressWarnings("unchecked")
        void run() {
            if (job instanceof Runnable r) r.run();
            else ((Consumer<? super BukkitTask>) job).accept(this);
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /** Delays below one tick run at the next tick. */
    private synchronized Task add(Plugin plugin, Object job, long delay, long period) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(nextId++, plugin, job, now + Math.max(1, delay), Math.max(0, period));
        tasks.add(t);
        return t;
    }

    /** Runs the tasks due at this tick; a task's exception is logged by its plugin. */
    public void tick(long tick) {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            now = tick;
            for (Task t : tasks) if (t.next <= tick) due.add(t);
        }
        for (Task t : due) {
            if (t.cancelled) continue;
            try {
                t.run();
            } catch (Throwable e) {
                t.owner.getLogger().log(Level.WARNING, "Task #" + t.id + " for "
                        + t.owner.getDescription().getFullName() + " generated an exception", e);
            }
            if (t.period == 0) t.cancelled = true;
            else t.next = tick + t.period;
        }
        synchronized (this) {
            tasks.removeIf(t -> t.cancelled);
        }
    }

    /** Cancels a disabled plugin's tasks. */
    public synchronized void cancelTasks(Plugin plugin) {
        for (Task t : tasks) if (t.owner == plugin) t.cancelled = true;
    }

    @Override
    public synchronized List<BukkitTask> getPendingTasks() {
        return tasks.stream().filter(t -> !t.cancelled).map(t -> (BukkitTask) t).toList();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period);
    }

    @Override
    public void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period) {
        add(plugin, task, delay, period);
    }
}
