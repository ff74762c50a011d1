/*
 * Shows a 27-slot entry menu holding one book in the centre slot 13; clicking that slot builds a
 * fresh collection view for the clicking player and opens it, so the collection always reflects
 * current data.
 */
package dev.norsadex.elementalstones.gui;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.util.ColorUtil;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainMenu implements GuiManager.CustomGui {

    private final ElementalStonesPlugin plugin;
    private final Inventory inventory;

    public MainMenu(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
        // The inventory is built once here and reused by every call to open.
        this.inventory = Bukkit.createInventory(this, 27, Component.text("Elemental Stones"));

        ItemStack questsItem = new ItemStack(Material.BOOK);
        ItemMeta meta = questsItem.getItemMeta();
        meta.displayName(ColorUtil.parse("<gold><bold>Quests & Awakening"));
        meta.lore(List.of(
                ColorUtil.parse("<gray>Track your synchronization with"),
                ColorUtil.parse("<gray>the elements to unlock Awakened powers.")
        ));
        questsItem.setItemMeta(meta);

        inventory.setItem(13, questsItem);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public void onClick(Player player, int slot) {
        // Slot 13 is the only slot that reacts, matching where the book was placed.
        if (slot == 13) {
            player.openInventory(new CollectionMenu(plugin, player).getInventory());
        }
    }

    /**
     * Opens the inventory built in the constructor rather than building a new one.
     */
    public void open(Player player) {
        player.openInventory(inventory);
    }
}
