// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * A window a player has open: the top inventory over the player's own.
 */
public class InventoryView {

    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public HumanEntity getPlayer() { return player; }
}
