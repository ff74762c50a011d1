// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/** A player places the held item as a block (already set; undone if cancelled). */
public class BlockPlaceEvent extends BlockEvent implements Cancellable {
    private final ItemStack itemInHand;
    private final Player player;

    public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand, Player player) {
        super(placedBlock);
        this.itemInHand = itemInHand;
        this.player = player;
    }

    public Block getBlockPlaced() {
        return block;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public Player getPlayer() {
        return player;
    }
}
