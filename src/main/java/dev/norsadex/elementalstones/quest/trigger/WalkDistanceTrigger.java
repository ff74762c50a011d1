/*
 * Counts walking for quests from move events, ignoring any quest filter. Progress is the
 * straight-line distance moved.
 */
package dev.norsadex.elementalstones.quest.trigger;

import dev.norsadex.elementalstones.quest.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerMoveEvent;

public final class WalkDistanceTrigger implements QuestTrigger {

    @Override
    public Player getPlayer(Event event) {
        if (event instanceof PlayerMoveEvent pme) return pme.getPlayer();
        return null;
    }

    @Override
    public boolean matches(Event event, Quest quest) {
        if (event instanceof PlayerMoveEvent pme) {
            // A missing destination or a change of world never counts, since distance is only
            // measured within one world.
            if (pme.getTo() == null || pme.getFrom().getWorld() != pme.getTo().getWorld()) return false;
            // Only a change of block X or Z counts, so turning the head or jumping in place does
            // not.
            return pme.getFrom().getBlockX() != pme.getTo().getBlockX() ||
                   pme.getFrom().getBlockZ() != pme.getTo().getBlockZ();
        }
        return false;
    }

    @Override
    public int getProgressIncrement(Event event) {
        if (event instanceof PlayerMoveEvent pme && pme.getTo() != null) {
            double dist = pme.getFrom().distance(pme.getTo());
            if (dist < 0.1) return 0; // Ignore stutter
            // 0.05 blocks adds 0, 0.4 adds 1 and 2.7 adds 2.
            return (int) Math.max(1, dist);
        }
        return 0;
    }
}
