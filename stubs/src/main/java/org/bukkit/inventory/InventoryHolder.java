// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory;

/**
 * Something that owns an inventory.
 */
public interface InventoryHolder {

    Inventory getInventory();
}
