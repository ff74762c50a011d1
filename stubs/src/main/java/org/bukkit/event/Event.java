// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event;

/** Something that happened on the server, passed to listeners by the PluginManager. */
public abstract class Event {
    private boolean cancelled;

    /** The cancelled flag of the events that implement Cancellable. */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
