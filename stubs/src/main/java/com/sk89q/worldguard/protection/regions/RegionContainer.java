// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The regions of the one world: cuboids, each setting one state flag.
 */
public final class RegionContainer {

    /**
     * A cuboid of whole blocks, corners included.
     */
    record Region(int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
                  StateFlag flag, StateFlag.State state) {

        boolean contains(Location l) {
            int x = (int) Math.floor(l.x()), y = (int) Math.floor(l.y()), z = (int) Math.floor(l.z());
            return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
        }
    }

    private final Map<String, Region> regions = new LinkedHashMap<>();

    public RegionQuery createQuery() {
        return new RegionQuery(regions.values());
    }

    /**
     * Adds (or replaces) the region NAME between two corners, setting the registered state flag
     * flagName to "allow" or "deny". Throws IllegalArgumentException for an unknown flag or state.
     */
    public void addRegion(String name, int x1, int y1, int z1, int x2, int y2, int z2,
                          String flagName, String state) {
        if (!(WorldGuard.getInstance().getFlagRegistry().get(flagName) instanceof StateFlag flag)) {
            throw new IllegalArgumentException("Unknown state flag: " + flagName);
        }
        regions.put(name, new Region(Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2),
                Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2),
                flag, StateFlag.State.valueOf(state.toUpperCase())));
    }
}
