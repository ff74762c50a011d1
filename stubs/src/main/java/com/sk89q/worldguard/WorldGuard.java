// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

/**
 * WorldGuard's one instance: its flag registry and its platform (the region container).
 */
public final class WorldGuard {

    private static final WorldGuard INSTANCE = new WorldGuard();

    private final FlagRegistry flagRegistry = new FlagRegistry();
    private final WorldGuardPlatform platform = new WorldGuardPlatform();

    public static WorldGuard getInstance() {
        return INSTANCE;
    }

    public FlagRegistry getFlagRegistry() {
        return flagRegistry;
    }

    public WorldGuardPlatform getPlatform() {
        return platform;
    }
}
