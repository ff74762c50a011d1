package dev.norsadex.elementalstones.ability;

/**
 * Input triggers that can be bound to ability slots.
 * Used by BindingManager for trigger-to-slot mapping.
 */
public enum AbilityTrigger {

    RIGHT_CLICK("Right-Click"),
    SHIFT_RIGHT_CLICK("Shift+Right-Click"),
    LEFT_CLICK("Left-Click"),
    /**
     * LEFT_CLICK, SHIFT_LEFT_CLICK and SHIFT_DROP map to no slot in BindingManager, which returns
     * null for them.
     */
    SHIFT_LEFT_CLICK("Shift+Left-Click"),
    SWAP_HANDS("Swap Hands (F)"),
    SHIFT_SWAP_HANDS("Shift+Swap Hands (F)"),
    DROP("Drop (Q/H)"),
    SHIFT_DROP("Shift+Drop (Q/H)");

    private final String displayName;

    AbilityTrigger(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
