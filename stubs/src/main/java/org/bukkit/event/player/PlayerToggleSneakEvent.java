// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A player starts or stops sneaking. */
public class PlayerToggleSneakEvent extends PlayerEvent implements Cancellable {
    private final boolean sneaking;

    public PlayerToggleSneakEvent(Player player, boolean isSneaking) {
        super(player);
        sneaking = isSneaking;
    }

    public boolean isSneaking() {
        return sneaking;
    }
}
