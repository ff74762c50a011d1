// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.block.data;

import org.bukkit.Material;

/**
 * The data of a block: here only its material.
 */
public class BlockData {

    private final Material material;

    public BlockData(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

}
