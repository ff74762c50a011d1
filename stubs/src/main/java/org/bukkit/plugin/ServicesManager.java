// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

/** The server's registry of service providers. */
public final class ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    /** The registration of the highest priority for the service, or null. */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> r : providers) {
            if (r.getService() == service && (best == null || r.getPriority().compareTo(best.getPriority()) > 0)) {
                best = (RegisteredServiceProvider<T>) r;
            }
        }
        return best;
    }

    public void unregisterAll(Plugin plugin) {
        providers.removeIf(r -> r.getPlugin() == plugin);
    }
}
