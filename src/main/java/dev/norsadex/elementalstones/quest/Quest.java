/*
 * Immutable holder for one quest definition, built by QuestManager.loadQuests from one entry under
 * the quests section of quests.yml. All fields are set once in the constructor and only read
 * afterwards, so a config reload replaces Quest objects rather than changing them.
 */
package dev.norsadex.elementalstones.quest;

import dev.norsadex.elementalstones.model.QuestTier;
import dev.norsadex.elementalstones.model.StoneType;

/**
 * Represents a single quest definition loaded from quests.yml.
 */
public class Quest {

    /**
     * Key under the quests section; QuestManager uses it to look up and store a player's
     * QuestProgress.
     */
    private final String id;
    private final String displayName;
    private final QuestType type;
    private final StoneType stoneType;
    private final QuestTier tier;
    /**
     * Units needed to finish; QuestManager copies it into QuestProgress on every progress call.
     */
    private final int targetAmount;
    private final String filterValue;

    public Quest(final String id, final String displayName, final QuestType type,
                 final StoneType stoneType, final QuestTier tier, final int targetAmount,
                 final String filterValue) {
        this.id = id;
        this.displayName = displayName;
        this.type = type;
        this.stoneType = stoneType;
        this.tier = tier;
        this.targetAmount = targetAmount;
        this.filterValue = filterValue;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public QuestType getType() {
        return type;
    }

    public StoneType getStoneType() {
        return stoneType;
    }

    public QuestTier getTier() {
        return tier;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    /**
     * Optional filter value. Null or empty means no filter is set.
     */
    public String getFilterValue() {
        return filterValue;
    }

    /**
     * True only for a non-null, non-empty value; the loader stores "" when no filter is set, which
     * reads as no filter.
     */
    public boolean hasFilter() {
        return filterValue != null && !filterValue.isEmpty();
    }
}
