/*
 * Contract for quest types: find the event's player, test an event against a quest, and give its
 * progress, 1 by default.
 */
package dev.norsadex.elementalstones.quest.trigger;

import dev.norsadex.elementalstones.quest.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public interface QuestTrigger {

    Player getPlayer(Event event);

    boolean matches(Event event, Quest quest);

    default int getProgressIncrement(Event event) {
        return 1;
    }
}
