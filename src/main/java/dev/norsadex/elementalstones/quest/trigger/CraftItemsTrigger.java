/*
 * Counts crafting for quests. The player is whoever clicked, if that is a Player. A quest filter
 * is compared, ignoring case, with the recipe result's material name. Each craft event adds the
 * recipe's output amount.
 */
package dev.norsadex.elementalstones.quest.trigger;

import dev.norsadex.elementalstones.quest.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.CraftItemEvent;

public final class CraftItemsTrigger implements QuestTrigger {

    @Override
    public Player getPlayer(Event event) {
        if (event instanceof CraftItemEvent cie && cie.getWhoClicked() instanceof Player p) return p;
        return null;
    }

    @Override
    public boolean matches(Event event, Quest quest) {
        if (event instanceof CraftItemEvent cie) {
            if (!quest.hasFilter()) return true;
            return cie.getRecipe().getResult().getType().name().equalsIgnoreCase(quest.getFilterValue());
        }
        return false;
    }

    @Override
    public int getProgressIncrement(Event event) {
        if (event instanceof CraftItemEvent cie) {
            // A recipe yielding 4 planks adds 4; any other event adds 1.
            return cie.getRecipe().getResult().getAmount();
        }
        return 1;
    }
}
