// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** The loaded plugins and their event handlers. */
public final class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    /** One @EventHandler method of a registered listener. */
    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> type, EventHandler info) {
    }

    /** Adds a loaded plugin (the server's loader calls this). */
    public void add(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equals(name)) return p;
        }
        return null;
    }

    /** Registers each @EventHandler method of the listener, public or declared in its class. */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.isBridge() || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            synchronized (handlers) {
                handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0], info));
            }
        }
    }

    /** Drops a disabled plugin's handlers. */
    public void unregister(Plugin plugin) {
        synchronized (handlers) {
            handlers.removeIf(h -> h.plugin() == plugin);
        }
    }

    /** Passes the event to every handler of its type or a supertype, LOWEST first, MONITOR last. */
    public void callEvent(Event event) {
        List<Handler> list;
        synchronized (handlers) {
            list = new ArrayList<>(handlers);
        }
        list.sort(Comparator.comparing(h -> h.info().priority()));
        for (Handler h : list) {
            if (!h.type().isInstance(event) || !h.plugin().isEnabled()) continue;
            if (h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                h.plugin().getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName()
                        + " to " + h.plugin().getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
