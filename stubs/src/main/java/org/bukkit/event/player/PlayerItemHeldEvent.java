// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A player changes the held hotbar slot. */
public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {
    private final int previous;
    private final int current;

    public PlayerItemHeldEvent(Player player, int previous, int current) {
        super(player);
        this.previous = previous;
        this.current = current;
    }

}
