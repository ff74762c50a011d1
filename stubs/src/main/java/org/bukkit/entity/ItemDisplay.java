// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * A display showing an item.
 */
public class ItemDisplay extends Display {

    /** How the item is drawn. */
    public enum ItemDisplayTransform { NONE, FIXED }

    private ItemStack itemStack;
    private ItemDisplayTransform itemDisplayTransform = ItemDisplayTransform.NONE;

    public ItemDisplay(Location location) {
        super(location, EntityType.ITEM_DISPLAY);
    }

    public ItemStack getItemStack() { return itemStack == null ? null : itemStack.clone(); }
    public void setItemStack(ItemStack item) { itemStack = item == null ? null : item.clone(); }
    public void setItemDisplayTransform(ItemDisplayTransform transform) { itemDisplayTransform = transform; }
}
