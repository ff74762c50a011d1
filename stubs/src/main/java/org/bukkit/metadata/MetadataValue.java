// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * A value a plugin attached to an entity under a name.
 */
public interface MetadataValue {

    Object value();

    Plugin getOwningPlugin();
}
