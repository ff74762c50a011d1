// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A player allowed to fly starts or stops flying. */
public class PlayerToggleFlightEvent extends PlayerEvent implements Cancellable {
    private final boolean flying;

    public PlayerToggleFlightEvent(Player player, boolean isFlying) {
        super(player);
        flying = isFlying;
    }

    public boolean isFlying() {
        return flying;
    }
}
