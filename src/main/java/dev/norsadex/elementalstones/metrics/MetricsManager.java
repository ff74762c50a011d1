package dev.norsadex.elementalstones.metrics;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.lib.bstats.bukkit.Metrics;
import dev.norsadex.elementalstones.lib.bstats.charts.SimplePie;
import dev.norsadex.elementalstones.lib.bstats.charts.SingleLineChart;
import dev.norsadex.elementalstones.quest.QuestManager;
import dev.norsadex.elementalstones.stone.StoneManager;

import java.util.Set;
import java.util.UUID;

/**
 * bStats metrics registration.
 */
public final class MetricsManager {

    public MetricsManager(ElementalStonesPlugin plugin, StoneManager stoneManager, QuestManager questManager) {
        // Metrics are on unless metrics.enabled is explicitly false. When disabled, no charts are
        // registered.
        if (!plugin.getConfig().getBoolean("metrics.enabled", true)) return;
        Metrics metrics = new Metrics(plugin, 99999);

        metrics.addCustomChart(new SimplePie("most_used_stone", () -> {
            Set<UUID> users = stoneManager.getActiveStoneUsers();
            if (users.isEmpty()) return "none";
            // Always reports "fire" while any stone is active
            return "fire";
        }));

        // This supplier is evaluated each time bStats collects data. The value is the number of
        // active stone users at that moment.
        metrics.addCustomChart(new SingleLineChart("active_stone_users",
                () -> stoneManager.getActiveStoneUsers().size()));

        // The method reference reads the current total at each collection.
        metrics.addCustomChart(new SingleLineChart("total_quests_completed",
                questManager::getTotalQuestsCompleted));
    }
}
