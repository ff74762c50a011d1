// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

/** A plugin as the server and other plugins see it. */
public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    String getName();

    boolean isEnabled();
}
