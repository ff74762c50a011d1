// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import java.util.HashMap;

/**
 * Numbered slots of items, with a holder and a title. Items put in are copies; the items read
 * back are the inventory's own, so changing them changes the slot (amount 0 empties it).
 */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final Component title;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() { return holder; }
    public int getSize() { return items.length; }

    /** Stand-in: the window title. */
    public Component getTitle() { return title; }

    /** The item in the slot, or null when it is empty. */
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.isEmpty() ? null : item;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
        return contents;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** Slots that addItem fills. */
    protected int storageSize() {
        return items.length;
    }

    /**
     * Adds copies of the items, first onto similar stacks, then into empty slots; returns what did
     * not fit by argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            int amount = add[n].getAmount();
            for (int i = 0; i < storageSize() && amount > 0; i++) {
                ItemStack item = getItem(i);
                if (item != null && item.isSimilar(add[n])) {
                    int moved = Math.min(amount, item.getMaxStackSize() - item.getAmount());
                    if (moved > 0) item.setAmount(item.getAmount() + moved);
                    amount -= Math.max(moved, 0);
                }
            }
            for (int i = 0; i < storageSize() && amount > 0; i++) {
                if (getItem(i) == null) {
                    ItemStack item = add[n].clone();
                    item.setAmount(Math.min(amount, item.getMaxStackSize()));
                    items[i] = item;
                    amount -= item.getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = add[n].clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }
}
