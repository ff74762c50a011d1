/*
 * Reads quests.yml into one quest list per stone and keeps a UUID-keyed cache of PlayerData that
 * storage loads and saves asynchronously. onQuestProgress adds to a player's QuestProgress; when a
 * quest completes, checkStoneProgression either unlocks the stone or moves it up one phase, and
 * the player's data is then saved. Every player-facing method looks the player up in the cache and
 * does nothing (or returns an empty list) when the player is absent. loadPlayerData must therefore
 * have completed before progress for that player is counted.
 */
package dev.norsadex.elementalstones.quest;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.config.ConfigManager;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.QuestProgress;
import dev.norsadex.elementalstones.model.QuestTier;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.storage.StorageProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Loads quest definitions from quests.yml, tracks in-memory player state,
 * and advances stone tiers when quests are completed.
 */
public final class QuestManager {

    private final ElementalStonesPlugin plugin;
    private final StorageProvider storage;
    private final QuestTriggerRegistry triggerRegistry;

    /**
     * Holds an entry for every StoneType after loadQuests, so get(stone) in the loader never
     * returns null.
     */
    private final EnumMap<StoneType, List<Quest>> questsByStone = new EnumMap<>(StoneType.class);
    /**
     * Only players loaded through loadPlayerData are present; entries leave only through
     * removePlayerData.
     */
    private final ConcurrentHashMap<UUID, PlayerData> playerDataCache = new ConcurrentHashMap<>();

    public QuestManager(final ElementalStonesPlugin plugin,
                        final StorageProvider storage,
                        final QuestTriggerRegistry triggerRegistry,
                        final ConfigManager config) {
        this.plugin = plugin;
        this.storage = storage;
        this.triggerRegistry = triggerRegistry;
        loadQuests();
    }

    // -------------------------------------------------------------------------
    // Quest loading
    // -------------------------------------------------------------------------

    public void loadQuests() {
        // Clearing and refilling with empty lists lets a reload drop quests removed from the file.
        questsByStone.clear();
        for (StoneType type : StoneType.values()) {
            questsByStone.put(type, new ArrayList<>());
        }

        File file = new File(plugin.getDataFolder(), "quests.yml");
        // saveResource copies the bundled default file on first run; false keeps an existing file
        // untouched.
        if (!file.exists()) plugin.saveResource("quests.yml", false);

        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection questsSection = config.getConfigurationSection("quests");
        // With no quests section every stone keeps an empty quest list.
        if (questsSection == null) return;

        for (String questId : questsSection.getKeys(false)) {
            String displayName = questsSection.getString(questId + ".display_name");
            // Missing keys fall back to defaults: an entry with only display_name becomes a FIRE,
            // NOVICE, MINE_BLOCKS quest with target 10 and no filter. Values are upper-cased so
            // "fire" matches FIRE; a name matching no constant makes valueOf throw
            // IllegalArgumentException, which ends the loop with only the earlier quests loaded.
            QuestType type = QuestType.valueOf(questsSection.getString(questId + ".type", "MINE_BLOCKS").toUpperCase());
            QuestTier tier = QuestTier.valueOf(questsSection.getString(questId + ".tier", "NOVICE").toUpperCase());
            StoneType stone= StoneType.valueOf(questsSection.getString(questId + ".stone", "FIRE").toUpperCase());
            int amount    = questsSection.getInt(questId + ".target_amount", 10);
            String filter= questsSection.getString(questId + ".filter", "");

            Quest quest = new Quest(questId, displayName, type, stone, tier, amount, filter);
            questsByStone.get(stone).add(quest);
        }

        // The count is the number of keys in the section, which equals the quests added when no
        // entry threw.
        plugin.getLogger().info("Loaded " + questsSection.getKeys(false).size() + " quests from quests.yml");
    }

    // -------------------------------------------------------------------------
    // Getters
    // -------------------------------------------------------------------------

    public List<Quest> getQuestsForStone(final StoneType type) {
        // Returns the list held in the map itself, in file order, or an empty list for a type with
        // no entry.
        return questsByStone.getOrDefault(type, Collections.emptyList());
    }

    /** Returns the quests a player currently works on, skipping the Gold Stone. */
    public List<Quest> getActiveQuests(final UUID playerUuid) {
        // A player not in the cache gets an empty list.
        PlayerData data = getPlayerData(playerUuid);
        if (data == null) return Collections.emptyList();

        List<Quest> active = new ArrayList<>();

        // Results follow StoneType declaration order, then each stone's file order.
        for (StoneType type : StoneType.values()) {
            if (type == StoneType.GOLD) continue;

            boolean isUnlocked = data.hasUnlockedStone(type);
            // A locked stone lists its NOVICE quests; an unlocked stone below phase 2 lists its
            // APPRENTICE quests; phase 2 and above lists none.
            boolean isAwakened = data.getStonePhase(type) >= 2;

            for (Quest quest : getQuestsForStone(type)) {
                if (!isUnlocked && quest.getTier() == QuestTier.NOVICE) {
                    active.add(quest);
                } else if (isUnlocked && !isAwakened && quest.getTier() == QuestTier.APPRENTICE) {
                    active.add(quest);
                }
            }
        }

        return active;
    }

    // -------------------------------------------------------------------------
    // Progress handling
    // -------------------------------------------------------------------------

    /**
     * Called when a player makes progress on a quest.
     *
     * @param playerUuid the player's UUID
     * @param quest      the quest being progressed
     * @param increment  how many units to add
     */
    public void onQuestProgress(final UUID playerUuid, final Quest quest, int increment) {
        // Progress from a player not in the cache is dropped without saving.
        PlayerData data = getPlayerData(playerUuid);
        if (data == null) return;

        // Progress is created lazily at 0 on the first event for a quest.
        QuestProgress progress = data.getQuestProgress(quest.getId());
        if (progress == null) {
            progress = new QuestProgress(quest.getId(), 0, quest.getTargetAmount(), false);
            data.setQuestProgress(quest.getId(), progress);
        } else {
            // Ensure target progress is current from config
            progress.setTargetProgress(quest.getTargetAmount());
        }

        // A completed quest returns here, before the booster and the save, so later events cost no
        // storage write.
        if (progress.isCompleted()) return;

        // Apply Quest Booster if active (double progress)
        if (data.hasQuestBooster()) {
            // The booster doubles the units before they are applied: an increment of 3 adds 6.
            increment *= 2;
        }

        // The boolean result decides whether the completion branch runs for this call.
        boolean justCompleted = progress.incrementProgress(increment);
        Player player = Bukkit.getPlayer(playerUuid);

        if (justCompleted) {
            data.setTotalQuestsCompleted(data.getTotalQuestsCompleted() + 1);

            if (player != null) {
                player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1f);
                plugin.getMessageManager().send(player, "quest.completed",
                        Placeholder.unparsed("quest_name", quest.getDisplayName()));
            }

            // Only the stone of the completed quest is checked, and it moves at most one step per
            // call.
            checkStoneProgression(playerUuid, quest.getStoneType());
        }

        // The returned future is not awaited; the save finishes asynchronously after this method
        // returns.
        savePlayerData(playerUuid);
    }

    // -------------------------------------------------------------------------
    // Stone progression logic
    // -------------------------------------------------------------------------

    /** Check if a specific stone's progression conditions are met and advance them. */
    private void checkStoneProgression(final UUID playerUuid, final StoneType type) {
        PlayerData data = getPlayerData(playerUuid);
        if (data == null) return;

        Player player = Bukkit.getPlayer(playerUuid);

        boolean hasUnlocked = data.hasUnlockedStone(type);
        int currentPhase = data.getStonePhase(type);

        // A locked stone unlocks once all its NOVICE quests are complete; allMatch on an empty
        // stream is true, so a stone with no NOVICE quests unlocks on the first completion of any
        // of its quests.
        if (!hasUnlocked) {
            // Phase 0 -> Unlocks Phase 1
            boolean allNoviceDone = getQuestsForStone(type).stream()
                    .filter(q -> q.getTier() == QuestTier.NOVICE)
                    .allMatch(q -> isQuestCompleted(data, q));

            if (allNoviceDone) {
                data.addUnlockedStone(type);
                if (player != null) {
                    player.sendMessage(Component.text("§a§lYou unlocked the " + type.getDisplayName() + " Stone!"));
                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 0.5f);
                }
                // Checked only right after an unlock, since that is the only moment the set of
                // unlocked stones changes here.
                checkGoldStoneUnlock(playerUuid);
            }
        } else if (currentPhase == 1) {
            // Apprentice -> Awakened
            if (checkTierQuests(data, type, QuestTier.APPRENTICE)) {
                advancePhase(playerUuid, type, 2, "Awakened");
            }
        } else if (currentPhase == 2) {
            // Adept -> Ascended
            if (checkTierQuests(data, type, QuestTier.ADEPT)) {
                advancePhase(playerUuid, type, 3, "Ascended");
            }
        } else if (currentPhase == 3) {
            // Master -> Mythic
            if (checkTierQuests(data, type, QuestTier.MASTER)) {
                advancePhase(playerUuid, type, 4, "Mythic");
            }
        } else if (currentPhase == 4) {
            // Legendary -> Transcendent
            if (checkTierQuests(data, type, QuestTier.LEGENDARY)) {
                advancePhase(playerUuid, type, 5, "Transcendent");
            }
        }
    }

    private boolean checkTierQuests(final PlayerData data, final StoneType type, final QuestTier targetTier) {
        // Also true when the stone has no quests of that tier, so the phase then advances on any
        // completed quest of the stone.
        return getQuestsForStone(type).stream()
                .filter(q -> q.getTier() == targetTier)
                .allMatch(q -> isQuestCompleted(data, q));
    }

    /** A quest without any recorded progress counts as not completed. */
    private boolean isQuestCompleted(final PlayerData data, final Quest quest) {
        QuestProgress progress = data.getQuestProgress(quest.getId());
        return progress != null && progress.isCompleted();
    }

    private void advancePhase(final UUID playerUuid, final StoneType type, final int nextPhase, final String phaseName) {
        PlayerData data = getPlayerData(playerUuid);
        if (data == null) return;

        // The new phase is stored even when the player is offline; only the message, sound and
        // active-stone update need them online.
        data.setStonePhase(type, nextPhase);

        Player player = Bukkit.getPlayer(playerUuid);
        if (player != null) {
            player.sendMessage(Component.text("§d§lYour " + type.getDisplayName() + " Stone has become " + phaseName + "!"));
            player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 0.8f);

            // setActiveStone is called again for the stone already active, after the new phase is
            // stored.
            if (data.getActiveStone() == type) {
                plugin.getStoneManager().setActiveStone(player, type);
            }
        }
    }

    /** Notifies the player once all eight element stones are unlocked and Gold is not yet. */
    private void checkGoldStoneUnlock(final UUID playerUuid) {
        PlayerData data = getPlayerData(playerUuid);
        if (data == null) return;

        // Gold is never unlocked here; this method only sends the altar hint.
        if (data.hasUnlockedStone(StoneType.GOLD)) return; // Already unlocked

        // Exactly these eight stones are checked; GOLD is the only StoneType the shown code
        // excludes from them.
        boolean allElementsUnlocked = data.hasUnlockedStone(StoneType.FIRE) &&
                data.hasUnlockedStone(StoneType.WATER) &&
                data.hasUnlockedStone(StoneType.EARTH) &&
                data.hasUnlockedStone(StoneType.AIR) &&
                data.hasUnlockedStone(StoneType.LIGHT) &&
                data.hasUnlockedStone(StoneType.LIFE) &&
                data.hasUnlockedStone(StoneType.TIME) &&
                data.hasUnlockedStone(StoneType.POWER);

        if (allElementsUnlocked) {
            Player player = Bukkit.getPlayer(playerUuid);
            if (player != null) {
                player.sendMessage(Component.text("§6§lYou have gathered all elements! Toss all 8 stones onto an Altar of Awakening to Awaken the Gold Stone!"));
                player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 0.5f);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Player data cache
    // -------------------------------------------------------------------------

    public PlayerData getPlayerData(UUID uuid) {
        // Null until loadPlayerData has completed for this UUID.
        return playerDataCache.get(uuid);
    }

    public CompletableFuture<PlayerData> loadPlayerData(UUID uuid) {
        // The cache is filled in the callback, on whichever thread completes the storage future,
        // so callers should wait on the returned future before sending progress.
        return storage.loadPlayerData(uuid).thenApply(data -> {
            playerDataCache.put(uuid, data);
            return data;
        });
    }

    public CompletableFuture<Void> savePlayerData(UUID uuid) {
        PlayerData data = playerDataCache.get(uuid);
        // A player not in the cache yields an already completed future and nothing is written.
        if (data == null) return CompletableFuture.completedFuture(null);
        return storage.savePlayerData(uuid, data);
    }

    /**
     * Drops the entry without saving; savePlayerData must be called first to keep unsaved
     * progress.
     */
    public void removePlayerData(UUID uuid) {
        playerDataCache.remove(uuid);
    }

    public int getTotalQuestsCompleted() {
        // Sums only players currently in the cache, not every player in storage.
        return playerDataCache.values().stream().mapToInt(PlayerData::getTotalQuestsCompleted).sum();
    }
}
