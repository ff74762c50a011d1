/*
 * Registers bStats charts when the metrics.enabled config flag is on, which is the default. Three
 * charts are fed by callbacks that query the stone and quest managers each time data is collected:
 * the most common active stone, the number of active stone users, and total quests completed.
 */
package dev.norsadex.elementalstones.metrics;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.lib.bstats.bukkit.Metrics;
import dev.norsadex.elementalstones.lib.bstats.charts.SimplePie;
import dev.norsadex.elementalstones.lib.bstats.charts.SingleLineChart;
import dev.norsadex.elementalstones.quest.QuestManager;
import dev.norsadex.elementalstones.stone.StoneManager;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * bStats metrics registration.
 */
public final class MetricsManager {

    public MetricsManager(ElementalStonesPlugin plugin, StoneManager stoneManager, QuestManager questManager) {
        // Returning here creates no Metrics instance, so no charts are registered or sent.
        if (!plugin.getConfig().getBoolean("metrics.enabled", true)) return;
        Metrics metrics = new Metrics(plugin, 99999);

        metrics.addCustomChart(new SimplePie("most_used_stone", () -> {
            Set<UUID> users = stoneManager.getActiveStoneUsers();
            // The empty check only short-cuts the answer. The result itself comes from online
            // players' loaded data, grouped by active stone and counted, and the largest group
            // wins, lower-cased; e.g. three FIRE and one WATER give "fire". Players without loaded
            // data or an active stone are filtered out, and if none remain the result is "none".
            if (users.isEmpty()) return "none";
            // The most common active stone among the online players' data
            return plugin.getServer().getOnlinePlayers().stream()
                    .map(p -> questManager.getPlayerData(p.getUniqueId()))
                    .filter(d -> d != null && d.getActiveStone() != null)
                    .collect(Collectors.groupingBy(PlayerData::getActiveStone, Collectors.counting()))
                    .entrySet().stream().max(Map.Entry.comparingByValue())
                    .map(e -> e.getKey().name().toLowerCase()).orElse("none");
        }));

        metrics.addCustomChart(new SingleLineChart("active_stone_users",
                () -> stoneManager.getActiveStoneUsers().size()));

        metrics.addCustomChart(new SingleLineChart("total_quests_completed",
                questManager::getTotalQuestsCompleted));
    }
}
