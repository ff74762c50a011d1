// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.plugin;

/** Which registered provider of a service wins: the highest. */
public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
