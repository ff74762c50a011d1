// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory;

/**
 * Parts of an item's tooltip that can be hidden.
 */
public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
