// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

/** A click in an open window; raw slots count the top inventory first, then the player's own. */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() {
        return transaction.getPlayer();
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
