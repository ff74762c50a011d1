/*
 * Ranks quests in five tiers, each with a level, a display name, an emoji and a MiniMessage colour
 * tag, and steps from one tier to the next in declaration order.
 */
package dev.norsadex.elementalstones.model;

public enum QuestTier {
    NOVICE(      1, "Novice",     "🟢", "<green>"),
    APPRENTICE(  2, "Apprentice", "🟡", "<yellow>"),
    ADEPT(       3, "Adept",      "🟠", "<gold>"),
    MASTER(      4, "Master",     "🔴", "<red>"),
    LEGENDARY(   5, "Legendary",  "🟣", "<dark_purple>");

    private final int    level;
    private final String displayName;
    private final String emoji;
    private final String miniMessageColor;

    QuestTier(int level, String displayName, String emoji, String miniMessageColor) {
        this.level            = level;
        this.displayName      = displayName;
        this.emoji            = emoji;
        this.miniMessageColor = miniMessageColor;
    }

    public int    getLevel()            { return level;            }
    public String getDisplayName()      { return displayName;      }
    public String getEmoji()            { return emoji;            }
    public String getMiniMessageColor() { return miniMessageColor; }

    /** Returns the next tier, or null if already LEGENDARY. */
    public QuestTier getNext() {
        // The next tier comes from ordinal, so declaration order, not the level field, sets the
        // progression; reordering the constants changes it.
        int next = this.ordinal() + 1;
        QuestTier[] vals = values();
        return next < vals.length ? vals[next] : null;
    }

    public static QuestTier fromLevel(int level) {
        // Levels that match no tier fall back to NOVICE; e.g. 0 and 6 both give NOVICE rather than
        // null.
        for (QuestTier t : values()) if (t.level == level) return t;
        return NOVICE;
    }
}
