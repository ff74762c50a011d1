// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * An item lying in the world.
 */
public class Item extends Entity {

    private ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        super(location, EntityType.ITEM);
        this.itemStack = itemStack.clone();
    }

    public ItemStack getItemStack() { return itemStack.clone(); }
    public void setItemStack(ItemStack itemStack) { this.itemStack = itemStack.clone(); }
}
