// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * A snapshot of a block with tile data; {@link #update()} stores its container on the block.
 */
public class TileState extends BlockState {

    private final PersistentDataContainer container;

    public TileState(Block block) {
        super(block);
        this.container = block.tileData.copy();
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public boolean update() {
        getBlock().tileData = container.copy();
        return true;
    }
}
