/*
 * Counts damage a player takes for quests. The player is the damaged entity when it is a Player. A
 * filter is compared, ignoring case, with the damage cause name such as FALL, and progress is the
 * final damage.
 */
package dev.norsadex.elementalstones.quest.trigger;

import dev.norsadex.elementalstones.quest.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;

public final class TakeDamageTrigger implements QuestTrigger {

    @Override
    public Player getPlayer(Event event) {
        if (event instanceof EntityDamageEvent ede && ede.getEntity() instanceof Player p) return p;
        return null;
    }

    @Override
    public boolean matches(Event event, Quest quest) {
        if (event instanceof EntityDamageEvent ede) {
            if (!quest.hasFilter()) return true;
            return ede.getCause().name().equalsIgnoreCase(quest.getFilterValue());
        }
        return false;
    }

    @Override
    public int getProgressIncrement(Event event) {
        if (event instanceof EntityDamageEvent ede) {
            // Truncated with a floor of 1, so 0.3 damage adds 1 and 2.5 adds 2.
            return Math.max(1, (int) ede.getFinalDamage());
        }
        return 1;
    }
}
