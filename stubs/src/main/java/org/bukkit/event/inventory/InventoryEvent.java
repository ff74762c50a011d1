// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** An event about a player's open window. */
public abstract class InventoryEvent extends Event {
    protected InventoryView transaction;

    public InventoryEvent(InventoryView transaction) {
        this.transaction = transaction;
    }

    /** The top inventory of the window. */
    public Inventory getInventory() {
        return transaction.getTopInventory();
    }
}
