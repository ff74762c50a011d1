// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

/**
 * Entity kinds; the living ones are those the console can spawn.
 */
public enum EntityType {
    PLAYER(true), ZOMBIE(true), SKELETON(true), SPIDER(true), CREEPER(true), PIG(true), COW(true), SHEEP(true),
    CHICKEN(true), SNOWBALL(false), FIREBALL(false), ITEM(false), ITEM_DISPLAY(false), BLOCK_DISPLAY(false),
    LIGHTNING_BOLT(false);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
