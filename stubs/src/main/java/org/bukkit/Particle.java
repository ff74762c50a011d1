// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

/**
 * Particle kinds; the stand-in counts them per kind instead of drawing them.
 */
public enum Particle {
    BLOCK, BUBBLE_POP, CAMPFIRE_COSY_SMOKE, CLOUD, ENCHANT, END_ROD, EXPLOSION, EXPLOSION_EMITTER, FALLING_DUST,
    FALLING_WATER, FLAME, FLASH, HAPPY_VILLAGER, HEART, ITEM, LAVA, PORTAL, SNEEZE, SNOWFLAKE, SONIC_BOOM, SPIT,
    SPLASH, SWEEP_ATTACK, TOTEM_OF_UNDYING, WAX_ON, WITCH
}
