// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click in an open window. Raw slots count the top inventory first, then the player's own
 * (its 27 storage slots, then the hotbar); getSlot is the slot within the clicked inventory.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int rawSlot;
    private final int slot;
    private ItemStack current;
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
        int top = view.getTopInventory().getSize();
        slot = rawSlot < top ? rawSlot : rawSlot - top < 27 ? rawSlot - top + 9 : rawSlot - top - 27;
        current = getClickedInventory().getItem(slot);
    }

    public HumanEntity getWhoClicked() {
        return transaction.getPlayer();
    }

    public Inventory getClickedInventory() {
        return rawSlot < transaction.getTopInventory().getSize() ? transaction.getTopInventory() : transaction.getBottomInventory();
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public void setCurrentItem(ItemStack item) {
        current = item;
    }
}
