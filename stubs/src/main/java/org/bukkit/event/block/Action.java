// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.block;

/** What a player's click did. */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
