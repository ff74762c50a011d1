/*
 * Keeps each player's data in its own YAML file, playerdata/<uuid>.yml under the plugin's data
 * folder, read and written with Bukkit's YamlConfiguration. initialize creates that folder; load,
 * save and delete then run one at a time on the single executor thread. Loading starts from a
 * fresh PlayerData and fills in only the keys present, skipping enum names it cannot resolve.
 * Saving rebuilds the whole file from PlayerData.
 */
package dev.norsadex.elementalstones.storage;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.QuestProgress;
import dev.norsadex.elementalstones.model.QuestTier;
import dev.norsadex.elementalstones.model.StoneType;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.configuration.file.YamlConfiguration;

public final class YamlStorageProvider implements StorageProvider {

    /** Runs loads, saves and deletes one at a time in the order asked, so an older save never lands last. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final File dataFolder;

    public YamlStorageProvider(ElementalStonesPlugin plugin) {
        // Only resolves the path; the folder is created in initialize.
        this.dataFolder = new File(plugin.getDataFolder(), "playerdata");
    }

    @Override
    public void initialize() {
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
    }

    @Override
    public CompletableFuture<PlayerData> loadPlayerData(UUID uuid) {
        return CompletableFuture.supplyAsync(() -> {
            File file = new File(dataFolder, uuid + ".yml");
            PlayerData data = new PlayerData(uuid);

            // A player with no file gets PlayerData's defaults.
            if (!file.exists()) return data;

            YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);

            String activeStone = yaml.getString("active-stone");
            // Both a missing key and an empty string leave the stone unset; savePlayerData writes
            // null for no stone, and setting null removes the key.
            if (activeStone != null && !activeStone.isEmpty()) {
                try { data.setActiveStone(StoneType.valueOf(activeStone)); }
                catch (IllegalArgumentException ignored) {}
            }

            data.setTotalQuestsCompleted(yaml.getInt("total-quests-completed", 0));
            // A missing last-seen defaults to the current time, not 0.
            data.setLastSeen(yaml.getLong("last-seen", System.currentTimeMillis()));

            if (yaml.isList("unlocked-stones")) {
                for (String s : yaml.getStringList("unlocked-stones")) {
                    try { data.addUnlockedStone(StoneType.valueOf(s)); }
                    catch (IllegalArgumentException ignored) {}
                }
            }

            if (yaml.isConfigurationSection("stone-phases")) {
                // getKeys(false) returns only the direct children, the stone names; a phase that
                // is missing or not an integer reads as 1.
                for (String key : yaml.getConfigurationSection("stone-phases").getKeys(false)) {
                    try {
                        StoneType type = StoneType.valueOf(key);
                        data.setStonePhase(type, yaml.getInt("stone-phases." + key, 1));
                    } catch (IllegalArgumentException ignored) {}
                }
            }

            if (yaml.isConfigurationSection("quest-tiers")) {
                for (String key : yaml.getConfigurationSection("quest-tiers").getKeys(false)) {
                    try {
                        StoneType type = StoneType.valueOf(key);
                        // This getInt has no default, so a missing level reads as 0; if the name
                        // or the level throws IllegalArgumentException, only that entry is
                        // skipped.
                        QuestTier tier = QuestTier.fromLevel(yaml.getInt("quest-tiers." + key));
                        data.setQuestTier(type, tier);
                    } catch (IllegalArgumentException ignored) {}
                }
            }

            if (yaml.isConfigurationSection("quest-progress")) {
                for (String questId : yaml.getConfigurationSection("quest-progress").getKeys(false)) {
                    // The id is joined with '.', YamlConfiguration's path separator, so an id
                    // containing a dot would be read and written as nested sections; missing
                    // fields default to 0, 0 and false.
                    String path = "quest-progress." + questId;
                    QuestProgress progress = new QuestProgress(
                            questId,
                            yaml.getInt(path + ".current", 0),
                            yaml.getInt(path + ".target", 0),
                            yaml.getBoolean(path + ".completed", false)
                    );
                    data.setQuestProgress(questId, progress);
                }
            }

            return data;
        }, executor);
    }

    @Override
    public CompletableFuture<Void> savePlayerData(UUID uuid, PlayerData data) {
        return CompletableFuture.runAsync(() -> {
            File file = new File(dataFolder, uuid + ".yml");
            // Starts from an empty configuration, so the file is replaced as a whole: entries no
            // longer in PlayerData vanish from it on this save.
            YamlConfiguration yaml = new YamlConfiguration();

            yaml.set("active-stone", data.getActiveStone() != null ? data.getActiveStone().name() : null);
            yaml.set("total-quests-completed", data.getTotalQuestsCompleted());
            yaml.set("last-seen", data.getLastSeen());
            // Stored as a list of enum names, which load reads back only if the key holds a list.
            yaml.set("unlocked-stones", data.getUnlockedStones().stream()
                    .map(Enum::name).toList());

            for (var entry : data.getStonePhases().entrySet()) {
                yaml.set("stone-phases." + entry.getKey().name(), entry.getValue());
            }

            for (var entry : data.getQuestTiers().entrySet()) {
                // Levels from getLevel, turned back into tiers by QuestTier.fromLevel on load.
                yaml.set("quest-tiers." + entry.getKey().name(), entry.getValue().getLevel());
            }

            for (var entry : data.getAllQuestProgress().entrySet()) {
                String path = "quest-progress." + entry.getKey();
                QuestProgress p = entry.getValue();
                yaml.set(path + ".current", p.getCurrentProgress());
                yaml.set(path + ".target", p.getTargetProgress());
                yaml.set(path + ".completed", p.isCompleted());
            }

            try {
                // Any failure, including an IOException, is wrapped so the future completes
                // exceptionally.
                yaml.save(file);
            } catch (Exception e) {
                throw new RuntimeException("Failed to save player data for " + uuid, e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Void> deletePlayerData(UUID uuid) {
        return CompletableFuture.runAsync(() -> {
            File file = new File(dataFolder, uuid + ".yml");
            // A missing file is a no-op, and the future completes normally whether or not delete
            // succeeds.
            if (file.exists()) file.delete();
        }, executor);
    }

    /**
     * Files are opened and closed within each call; the thread ends once its queued work is done.
     */
    @Override
    public void shutdown() {
        // After this, any load, save or delete call throws RejectedExecutionException from
        // supplyAsync or runAsync.
        executor.shutdown();
    }
}
