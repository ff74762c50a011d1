/*
 * Turns gameplay events into quest progress: each handler tags an event with the quest type it can
 * advance and passes it to one dispatcher. The dispatcher gets that type's trigger from the
 * registry. The trigger finds the player, decides for each quest whether the event counts, and
 * says how much progress it adds; the quest manager then records that progress for every matching
 * active quest. Handlers run at MONITOR priority and skip cancelled events, so only outcomes that
 * other listeners let stand are counted.
 */
package dev.norsadex.elementalstones.listener;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.quest.Quest;
import dev.norsadex.elementalstones.quest.QuestManager;
import dev.norsadex.elementalstones.quest.QuestTriggerRegistry;
import dev.norsadex.elementalstones.quest.QuestType;
import dev.norsadex.elementalstones.quest.trigger.QuestTrigger;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public final class QuestEventListener implements Listener {

    private final ElementalStonesPlugin plugin;
    private final QuestManager questManager;
    private final QuestTriggerRegistry triggerRegistry;

    public QuestEventListener(ElementalStonesPlugin plugin,
                              QuestManager questManager,
                              QuestTriggerRegistry triggerRegistry) {
        this.plugin          = plugin;
        this.questManager    = questManager;
        this.triggerRegistry = triggerRegistry;
    }

    // ── Event handlers ────────────────────────────────────────────────

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        processEvent(event, QuestType.MINE_BLOCKS);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDeath(EntityDeathEvent event) {
        processEvent(event, QuestType.KILL_MOBS);
    }

    /**
     * A damage event caused by an entity goes through the dispatcher twice, once as DEAL_DAMAGE
     * and once as TAKE_DAMAGE. Each type's trigger picks its own player, so one hit can advance
     * both the attacker's and the victim's quests.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageEvent event) {
        // DEAL_DAMAGE only for entity-on-entity damage; TAKE_DAMAGE always
        if (event instanceof EntityDamageByEntityEvent) {
            processEvent(event, QuestType.DEAL_DAMAGE);
        }
        processEvent(event, QuestType.TAKE_DAMAGE);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        processEvent(event, QuestType.WALK_DISTANCE);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onCraftItem(CraftItemEvent event) {
        processEvent(event, QuestType.CRAFT_ITEMS);
    }

    // ── Core dispatcher ───────────────────────────────────────────────

    private void processEvent(Event event, QuestType questType) {
        QuestTrigger trigger = triggerRegistry.getTrigger(questType);
        if (trigger == null) return;

        // Resolve the player this event belongs to
        Player player = trigger.getPlayer(event);
        if (player == null) return;

        // Progress every active quest of this type that the event matches
        List<Quest> activeQuests = questManager.getActiveQuests(player.getUniqueId());
        for (Quest quest : activeQuests) {
            // The active list can hold quests of any type, so quests of other types are skipped
            // before the trigger is asked about them.
            if (quest.getType() != questType) continue;
            if (!trigger.matches(event, quest)) continue;

            // The increment is read for each matching quest, so every matching quest gets the full
            // amount; e.g. one block break advances two active mining quests by the trigger's
            // increment each.
            int increment = trigger.getProgressIncrement(event);
            questManager.onQuestProgress(player.getUniqueId(), quest, increment);
        }
    }
}
