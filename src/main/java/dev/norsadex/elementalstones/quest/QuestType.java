/*
 * Lists the quest kinds a quests.yml entry may name, each with a display label and the Bukkit
 * event class that drives it. QuestManager matches the upper-cased type value from the file
 * against these constant names.
 */
package dev.norsadex.elementalstones.quest;

import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Enumerates every possible quest trigger condition the plugin supports.
 */
public enum QuestType {

    MINE_BLOCKS("Mine Blocks", BlockBreakEvent.class),
    KILL_MOBS("Kill Mobs", EntityDeathEvent.class),
    DEAL_DAMAGE("Deal Damage", EntityDamageByEntityEvent.class),
    WALK_DISTANCE("Walk Distance", PlayerMoveEvent.class),
    CRAFT_ITEMS("Craft Items", CraftItemEvent.class),
    /**
     * Its event class is null, so callers of getTriggerEvent must handle null for this type.
     */
    USE_ABILITY("Use Abilities", null),   // No Bukkit trigger event
    TAKE_DAMAGE("Take Damage", EntityDamageEvent.class);

    private final String displayName;
    /**
     * May be null; only USE_ABILITY uses null here.
     */
    private final Class<? extends Event> triggerEvent;

    QuestType(final String displayName, final Class<? extends Event> triggerEvent) {
        this.displayName = displayName;
        this.triggerEvent = triggerEvent;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the class given to the constructor, which is null for USE_ABILITY.
     */
    public Class<? extends Event> getTriggerEvent() {
        return triggerEvent;
    }
}
