// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory;

/**
 * Where an item is held or worn.
 */
public enum EquipmentSlot {
    HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD
}
