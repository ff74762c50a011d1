// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard.protection.flags.registry;

import com.sk89q.worldguard.protection.flags.Flag;

import java.util.HashMap;
import java.util.Map;

/**
 * The flags known to WorldGuard, by name (in any case).
 */
public final class FlagRegistry {

    private final Map<String, Flag<?>> flags = new HashMap<>();

    public void register(Flag<?> flag) {
        if (flags.putIfAbsent(flag.getName().toLowerCase(), flag) != null) {
            throw new FlagConflictException("A flag already exists by the name " + flag.getName());
        }
    }

    public Flag<?> get(String name) {
        return flags.get(name.toLowerCase());
    }
}
