/*
 * Counts kills for quests. The player is the dying entity's killer, a filter is compared, ignoring
 * case, with the dead entity's type name, and each death adds 1.
 */
package dev.norsadex.elementalstones.quest.trigger;

import dev.norsadex.elementalstones.quest.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDeathEvent;

public final class KillMobsTrigger implements QuestTrigger {

    @Override
    public Player getPlayer(Event event) {
        // getKiller is null when no player made the kill, so such deaths yield no player.
        if (event instanceof EntityDeathEvent ede) return ede.getEntity().getKiller();
        return null;
    }

    @Override
    public boolean matches(Event event, Quest quest) {
        if (event instanceof EntityDeathEvent ede) {
            if (!quest.hasFilter()) return true;
            return ede.getEntity().getType().name().equalsIgnoreCase(quest.getFilterValue());
        }
        return false;
    }

    @Override
    public int getProgressIncrement(Event event) {
        return 1;
    }
}
