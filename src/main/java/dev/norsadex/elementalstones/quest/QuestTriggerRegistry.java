/*
 * Maps each QuestType to the QuestTrigger object that handles it, with one trigger instance per
 * type created in the constructor. Lookups are by enum key, and USE_ABILITY has no entry.
 */
package dev.norsadex.elementalstones.quest;

import dev.norsadex.elementalstones.quest.trigger.CraftItemsTrigger;
import dev.norsadex.elementalstones.quest.trigger.DealDamageTrigger;
import dev.norsadex.elementalstones.quest.trigger.KillMobsTrigger;
import dev.norsadex.elementalstones.quest.trigger.MineBlocksTrigger;
import dev.norsadex.elementalstones.quest.trigger.QuestTrigger;
import dev.norsadex.elementalstones.quest.trigger.TakeDamageTrigger;
import dev.norsadex.elementalstones.quest.trigger.WalkDistanceTrigger;

import java.util.EnumMap;
import java.util.Map;

/**
 * Registry that maps quest types to their QuestTrigger implementation.
 */
public final class QuestTriggerRegistry {

    /**
     * Filled only in the constructor; no other method here changes it.
     */
    private final EnumMap<QuestType, QuestTrigger> triggers = new EnumMap<>(QuestType.class);

    public QuestTriggerRegistry() {
        // Register all trigger implementations; USE_ABILITY has none here
        triggers.put(QuestType.MINE_BLOCKS,    new MineBlocksTrigger());
        triggers.put(QuestType.KILL_MOBS,      new KillMobsTrigger());
        triggers.put(QuestType.DEAL_DAMAGE,    new DealDamageTrigger());
        triggers.put(QuestType.WALK_DISTANCE,  new WalkDistanceTrigger());
        triggers.put(QuestType.CRAFT_ITEMS,    new CraftItemsTrigger());
        triggers.put(QuestType.TAKE_DAMAGE,    new TakeDamageTrigger());
    }

    /**
     * Returns null for USE_ABILITY, the one type with no registered trigger.
     */
    public QuestTrigger getTrigger(final QuestType type) {
        return triggers.get(type);
    }

    public Map<QuestType, QuestTrigger> getAllTriggers() {
        // Returns an unmodifiable copy with six entries; changes to it cannot reach the registry.
        return Map.copyOf(triggers);
    }
}
