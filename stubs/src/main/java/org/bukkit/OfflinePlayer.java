// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

import java.util.UUID;

/**
 * A player known to the server, online or not.
 */
public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();
}
