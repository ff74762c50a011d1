// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldguard.protection.regions.RegionContainer;

/**
 * The server side of WorldGuard: here only its region container.
 */
public final class WorldGuardPlatform {

    private final RegionContainer regionContainer = new RegionContainer();

    public RegionContainer getRegionContainer() {
        return regionContainer;
    }
}
