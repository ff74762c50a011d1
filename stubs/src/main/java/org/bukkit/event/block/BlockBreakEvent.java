// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A player breaks a block; if not cancelled, it becomes air. */
public class BlockBreakEvent extends BlockEvent implements Cancellable {
    private final Player player;

    public BlockBreakEvent(Block block, Player player) {
        super(block);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
