// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

import java.util.UUID;

/**
 * A human: name, game mode, own inventory and the inventory it has open.
 */
public class HumanEntity extends LivingEntity implements InventoryHolder {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory openTop;

    protected HumanEntity(Location location, EntityType type, String name, UUID uuid) {
        super(location, type, uuid);
        this.name = name;
    }

    public String getName() { return name; }
    @Override
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }

    /** The open window; with none open, a view whose top is the own inventory. */
    public InventoryView getOpenInventory() {
        return new InventoryView(openTop != null ? openTop : inventory, inventory, this);
    }

    /** Opens the inventory, closing the one open before. */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openTop = top;
        return getOpenInventory();
    }

    /** Closes the open window, firing InventoryCloseEvent. */
    public void closeInventory() {
        if (openTop == null) return;
        InventoryView view = getOpenInventory();
        openTop = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
    }
}
