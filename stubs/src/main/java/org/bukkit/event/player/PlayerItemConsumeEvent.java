// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/** A player finishes eating or drinking the held item. */
public class PlayerItemConsumeEvent extends PlayerEvent implements Cancellable {
    private final ItemStack item;

    public PlayerItemConsumeEvent(Player player, ItemStack item) {
        super(player);
        this.item = item;
    }

    /** A copy of the consumed item. */
    public ItemStack getItem() {
        return item.clone();
    }
}
