// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

import org.bukkit.block.data.BlockData;

/**
 * Item and block kinds: those the plugin and its resources name, plus the ground and water blocks.
 */
public enum Material {
    STONE(true), GRASS_BLOCK(true), DIRT(true), ROOTED_DIRT(true), COBBLESTONE(true), MOSS_BLOCK(true),
    IRON_BLOCK(true), BEACON(true), FROSTED_ICE(true), OAK_DOOR(true), BLACK_STAINED_GLASS_PANE(true),
    GRAY_STAINED_GLASS_PANE(true), OBSIDIAN(true), COAL_ORE(true), SAND(true), OAK_LOG(true), OAK_PLANKS(true),
    AIR, WATER, KELP_PLANT, SEAGRASS, TALL_SEAGRASS, PLAYER_HEAD, TORCH,
    // Items only from here on.
    ARROW, BOOK, ENCHANTED_BOOK, GRAY_DYE, HEART_OF_THE_SEA, KNOWLEDGE_BOOK, PAPER, POTION, SNOWBALL, GOLD_INGOT,
    DIAMOND, STICK;

    private final boolean solid;

    Material() {
        this(false);
    }

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    public BlockData createBlockData() {
        return new BlockData(this);
    }
}
