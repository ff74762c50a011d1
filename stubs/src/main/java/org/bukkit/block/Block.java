// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * One block of the world; the world keeps one object per position, holding its type and tile data.
 */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    PersistentDataContainer tileData = new PersistentDataContainer();

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Material getType() { return type; }

    public void setType(Material type) {
        if (type != this.type) tileData = new PersistentDataContainer();
        this.type = type;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockData getBlockData() {
        return type.createBlockData();
    }

    public void setBlockData(BlockData data) {
        setType(data.getMaterial());
    }

    /** A snapshot of the block; its tile data is written back by {@link BlockState#update()}. */
    public BlockState getState() {
        return new TileState(this);
    }

    @Override
    public String toString() {
        return "Block{" + type + " at " + x + "," + y + "," + z + "}";
    }
}
