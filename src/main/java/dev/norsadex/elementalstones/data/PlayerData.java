package dev.norsadex.elementalstones.data;

import dev.norsadex.elementalstones.model.QuestTier;
import dev.norsadex.elementalstones.model.StoneType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A player's stones, phases and quest progress. Storage saves it from another thread, so the
 * collections are ones whose iteration never throws ConcurrentModificationException. Boosters
 * are kept in memory only.
 */
public final class PlayerData {

    private final UUID uuid;
    private StoneType activeStone;
    private final Set<StoneType> unlockedStones = EnumSet.noneOf(StoneType.class);
    private final Map<StoneType, Integer> stonePhases = new EnumMap<>(StoneType.class);
    private final Map<String, QuestProgress> questProgress = new ConcurrentHashMap<>();
    private int totalQuestsCompleted;
    private long lastSeen;
    private boolean cooldownBooster;
    private boolean questBooster;

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
    }

    /** Null when the player has no active stone. */
    public StoneType getActiveStone() { return activeStone; }
    public void setActiveStone(StoneType activeStone) { this.activeStone = activeStone; }

    public boolean hasUnlockedStone(StoneType type) { return unlockedStones.contains(type); }
    public void addUnlockedStone(StoneType type) { unlockedStones.add(type); }
    public Set<StoneType> getUnlockedStones() { return unlockedStones; }

    /** A stone with no phase set is at phase 1. */
    public int getStonePhase(StoneType type) { return stonePhases.getOrDefault(type, 1); }
    public void setStonePhase(StoneType type, int phase) { stonePhases.put(type, phase); }
    public Map<StoneType, Integer> getStonePhases() { return stonePhases; }

    /**
     * The quest tiers stand for the unlocked stones and their phases (MySQL stores those only as
     * quest tiers): each unlocked stone maps to the tier whose level is its phase.
     */
    public Map<StoneType, QuestTier> getQuestTiers() {
        Map<StoneType, QuestTier> tiers = new EnumMap<>(StoneType.class);
        for (StoneType type : unlockedStones) tiers.put(type, QuestTier.fromLevel(getStonePhase(type)));
        return tiers;
    }

    /** Marks the stone unlocked, at the phase of the tier's level. */
    public void setQuestTier(StoneType type, QuestTier tier) {
        addUnlockedStone(type);
        setStonePhase(type, tier.getLevel());
    }

    /** Null when the quest has no recorded progress. */
    public QuestProgress getQuestProgress(String questId) { return questProgress.get(questId); }
    public void setQuestProgress(String questId, QuestProgress progress) { questProgress.put(questId, progress); }
    public Map<String, QuestProgress> getAllQuestProgress() { return questProgress; }

    public int getTotalQuestsCompleted() { return totalQuestsCompleted; }
    public void setTotalQuestsCompleted(int total) { this.totalQuestsCompleted = total; }

    public long getLastSeen() { return lastSeen; }
    public void setLastSeen(long lastSeen) { this.lastSeen = lastSeen; }

    public boolean hasCooldownBooster() { return cooldownBooster; }
    public void setCooldownBooster(boolean active) { this.cooldownBooster = active; }

    public boolean hasQuestBooster() { return questBooster; }
    public void setQuestBooster(boolean active) { this.questBooster = active; }
}
