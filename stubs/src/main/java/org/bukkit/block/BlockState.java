// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.block;

/**
 * A snapshot of a block.
 */
public class BlockState {

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /** Writes the snapshot back to the block. */
    public boolean update() {
        return true;
    }
}
