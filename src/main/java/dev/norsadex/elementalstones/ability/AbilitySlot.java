package dev.norsadex.elementalstones.ability;

/**
 * Defines the 5 ability slot positions and the phase level
 * each one requires.
 */
public enum AbilitySlot {

    /**
     * The second value is the phase needed: the first two slots unlock at phase 1, the last three
     * at phase 2.
     */
    PRIMARY(1, 1, "Primary"),
    SECONDARY(2, 1, "Secondary"),
    TERTIARY(3, 2, "Tertiary"),
    QUATERNARY(4, 2, "Quaternary"),
    QUINARY(5, 2, "Quinary");

    private final int slotNumber;
    private final int requiredPhaseLevel;
    private final String displayName;

    AbilitySlot(int slotNumber, int requiredPhaseLevel, String displayName) {
        this.slotNumber = slotNumber;
        this.requiredPhaseLevel = requiredPhaseLevel;
        this.displayName = displayName;
    }

    public int getSlotNumber() {
        return slotNumber;
    }

    public int getRequiredPhaseLevel() {
        return requiredPhaseLevel;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Whether this slot is unlocked at the given phase level.
     * Phase 0 = all slots locked.
     */
    public boolean isUnlockedAt(int phaseLevel) {
        return phaseLevel >= requiredPhaseLevel;
    }

    /**
     * Scans all five values and returns null for any number outside 1 to 5.
     */
    public static AbilitySlot fromNumber(int number) {
        for (AbilitySlot slot : values()) {
            if (slot.slotNumber == number) return slot;
        }
        return null;
    }
}
