// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.util;

import org.bukkit.block.Block;

/**
 * Where a ray met a block.
 */
public class RayTraceResult {

    private final Block hitBlock;

    public RayTraceResult(Block hitBlock) {
        this.hitBlock = hitBlock;
    }

    public Block getHitBlock() {
        return hitBlock;
    }
}
