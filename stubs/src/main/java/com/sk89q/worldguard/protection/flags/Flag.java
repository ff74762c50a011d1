// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard.protection.flags;

/**
 * A region flag, known by its name.
 */
public abstract class Flag<T> {

    private final String name;

    protected Flag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
