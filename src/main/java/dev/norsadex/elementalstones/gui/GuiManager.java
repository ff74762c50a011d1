package dev.norsadex.elementalstones.gui;

import dev.norsadex.elementalstones.ElementalStonesPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Hands clicks in the plugin's menus to the menu that holds the inventory. Items in a menu can
 * not be taken or moved.
 */
public final class GuiManager implements Listener {

    /**
     * A menu: the holder of its own inventory, told which of its slots a player clicked.
     */
    public interface CustomGui extends InventoryHolder {
        void onClick(Player player, int slot);
    }

    public GuiManager(ElementalStonesPlugin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof CustomGui gui)) return;
        event.setCancelled(true);

        // Raw slots below the top inventory's size are in the menu; the rest are the player's own
        // inventory, and -999 is outside the window.
        int slot = event.getRawSlot();
        if (slot >= 0 && slot < event.getInventory().getSize()) {
            gui.onClick((Player) event.getWhoClicked(), slot);
        }
    }
}
