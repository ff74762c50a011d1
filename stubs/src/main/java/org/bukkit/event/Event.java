// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event;

/** Something that happened on the server, passed to listeners by the PluginManager. */
public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
