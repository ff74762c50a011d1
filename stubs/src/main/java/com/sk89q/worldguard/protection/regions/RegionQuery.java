// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.Collection;

/**
 * Answers a flag's state at a location from the regions there: deny wins over allow, and where no
 * region sets the flag its default holds.
 */
public final class RegionQuery {

    private final Collection<RegionContainer.Region> regions;

    RegionQuery(Collection<RegionContainer.Region> regions) {
        this.regions = regions;
    }

    /**
     * True when no flag is denied at the location and at least one is allowed.
     */
    public boolean testState(Location location, LocalPlayer player, StateFlag... flags) {
        boolean allowed = false;
        for (StateFlag flag : flags) {
            StateFlag.State state = flag.getDefault();
            for (RegionContainer.Region region : regions) {
                if (region.flag() == flag && region.contains(location) && state != StateFlag.State.DENY) {
                    state = region.state();
                }
            }
            if (state == StateFlag.State.DENY) return false;
            allowed |= state == StateFlag.State.ALLOW;
        }
        return allowed;
    }
}
