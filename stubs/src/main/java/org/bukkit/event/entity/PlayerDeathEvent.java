// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A player died. */
public class PlayerDeathEvent extends EntityDeathEvent {
    public PlayerDeathEvent(Player player, List<ItemStack> drops) {
        super(player, drops);
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
    }

    public Player getPlayer() {
        return (Player) entity;
    }
}
