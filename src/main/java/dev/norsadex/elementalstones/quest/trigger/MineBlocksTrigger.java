/*
 * Counts broken blocks for quests. The player is the breaker, a filter is compared, ignoring case,
 * with the block's material name such as STONE, and each break adds 1.
 */
package dev.norsadex.elementalstones.quest.trigger;

import dev.norsadex.elementalstones.quest.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;

public final class MineBlocksTrigger implements QuestTrigger {

    @Override
    public Player getPlayer(Event event) {
        if (event instanceof BlockBreakEvent bbe) return bbe.getPlayer();
        return null;
    }

    @Override
    public boolean matches(Event event, Quest quest) {
        if (event instanceof BlockBreakEvent bbe) {
            if (!quest.hasFilter()) return true;
            return bbe.getBlock().getType().name().equalsIgnoreCase(quest.getFilterValue());
        }
        // Any other event type never matches.
        return false;
    }

    @Override
    public int getProgressIncrement(Event event) {
        return 1;
    }
}
