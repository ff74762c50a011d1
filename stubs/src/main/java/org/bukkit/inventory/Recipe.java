// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory;

/**
 * A crafting recipe.
 */
public interface Recipe {

    ItemStack getResult();
}
