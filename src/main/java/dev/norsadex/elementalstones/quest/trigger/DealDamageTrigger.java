/*
 * Counts damage a player deals for quests. The player is the damager when it is a Player. A filter
 * is compared, ignoring case, with the damaged entity's type name, and progress is the final
 * damage.
 */
package dev.norsadex.elementalstones.quest.trigger;

import dev.norsadex.elementalstones.quest.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public final class DealDamageTrigger implements QuestTrigger {

    @Override
    public Player getPlayer(Event event) {
        if (event instanceof EntityDamageByEntityEvent edbe && edbe.getDamager() instanceof Player p) return p;
        return null;
    }

    @Override
    public boolean matches(Event event, Quest quest) {
        if (event instanceof EntityDamageByEntityEvent edbe) {
            if (!quest.hasFilter()) return true;
            return edbe.getEntity().getType().name().equalsIgnoreCase(quest.getFilterValue());
        }
        return false;
    }

    @Override
    public int getProgressIncrement(Event event) {
        if (event instanceof EntityDamageByEntityEvent edbe) {
            // Truncates to whole points with a floor of 1, so 0.4 damage adds 1 and 7.9 adds 7.
            return Math.max(1, (int) edbe.getFinalDamage());
        }
        return 1;
    }
}
