// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

/**
 * A player's game mode.
 */
public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
