// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard.protection.flags;

/**
 * A flag that a region sets to allow or deny; where no region sets it, its default holds.
 */
public class StateFlag extends Flag<StateFlag.State> {

    public enum State { ALLOW, DENY }

    private final boolean def;

    public StateFlag(String name, boolean def) {
        super(name);
        this.def = def;
    }

    /**
     * ALLOW for a flag allowed by default, else null (not set).
     */
    public State getDefault() {
        return def ? State.ALLOW : null;
    }
}
