// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

/** A player takes a recipe's result from the crafting grid: raw slot 0 of the view's top. */
public class CraftItemEvent extends InventoryClickEvent {
    private final Recipe recipe;

    public CraftItemEvent(Recipe recipe, InventoryView view) {
        super(view, 0);
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }
}
