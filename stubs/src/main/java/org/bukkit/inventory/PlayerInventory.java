// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

/**
 * A player's 36 storage slots (0-8 the hotbar), then boots, leggings, chestplate, helmet (36-39)
 * and the off hand (40).
 */
public class PlayerInventory extends Inventory {

    private int heldItemSlot;

    public PlayerInventory(HumanEntity player) {
        super(player, 41, null);
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    public int getHeldItemSlot() { return heldItemSlot; }
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    /** The item in the held slot; an AIR stack when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public ItemStack getItemInOffHand() {
        ItemStack item = getItem(40);
        return item != null ? item : new ItemStack(Material.AIR);
    }

}
