// Stand-in of WorldEdit (com.sk89q.worldedit) as WorldGuard uses it, written from the plugin's call sites.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;

/**
 * Turns Bukkit types into WorldEdit's.
 */
public final class BukkitAdapter {

    private BukkitAdapter() {}

    public static Location adapt(org.bukkit.Location location) {
        return new Location(location.getX(), location.getY(), location.getZ());
    }
}
