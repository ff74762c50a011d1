// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/**
 * A display showing a block.
 */
public class BlockDisplay extends Display {

    private BlockData block = Material.AIR.createBlockData();

    public BlockDisplay(Location location) {
        super(location, EntityType.BLOCK_DISPLAY);
    }

    public BlockData getBlock() { return block; }
    public void setBlock(BlockData block) { this.block = block; }
}
