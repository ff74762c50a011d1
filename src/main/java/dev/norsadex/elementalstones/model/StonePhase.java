/*
 * Names the two stone phases and builds each stone type's model key from the phase's template.
 */
package dev.norsadex.elementalstones.model;

public enum StonePhase {
    DORMANT(1, "Dormant", "elementalstones:%s_phase1"),
    AWAKENED(2, "Awakened", "elementalstones:%s_awakened");

    private final int level;
    private final String displayName;
    private final String modelKeyTemplate;

    StonePhase(int level, String displayName, String modelKeyTemplate) {
        this.level = level;
        this.displayName = displayName;
        this.modelKeyTemplate = modelKeyTemplate;
    }

    public int getLevel()        { return level;       }
    public String getDisplayName() { return displayName; }

    /** Returns the model key for a concrete stone type. */
    public String getModelKey(StoneType stoneType) {
        // The type's constant name is lower-cased into the template; e.g. AWAKENED with FIRE gives
        // "elementalstones:fire_awakened".
        return String.format(modelKeyTemplate, stoneType.name().toLowerCase());
    }

    public static StonePhase fromLevel(int level) {
        // Levels that match no phase map to DORMANT.
        for (StonePhase p : values())
            if (p.level == level) return p;
        return DORMANT;
    }
}
