package dev.norsadex.elementalstones.ability;

import dev.norsadex.elementalstones.ElementalStonesPlugin;

import java.util.UUID;

/**
 * Maps triggers to ability slots. Every player currently uses
 * the fixed default layout:
 *   RIGHT_CLICK → PRIMARY
 *   SHIFT_RIGHT_CLICK → SECONDARY
 *   SWAP_HANDS → TERTIARY
 *   SHIFT_SWAP_HANDS → QUATERNARY
 *   DROP → QUINARY
 */
public class BindingManager {

    private final ElementalStonesPlugin plugin;

    public BindingManager(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * No-op; the default bindings are always used.
     */
    public void load() {
    }

    /**
     * No-op; there is nothing to save.
     */
    public void save() {
    }

    /**
     * Get the trigger bound to a slot for a player.
     */
    public AbilityTrigger getTrigger(UUID uuid, AbilitySlot slot) {
        // The player id is ignored, so every player gets the same trigger. The switch has no
        // default, so a new AbilitySlot constant will not compile until it gets a case here.
        return switch (slot) {
            case PRIMARY -> AbilityTrigger.RIGHT_CLICK;
            case SECONDARY -> AbilityTrigger.SHIFT_RIGHT_CLICK;
            case TERTIARY -> AbilityTrigger.SWAP_HANDS;
            case QUATERNARY -> AbilityTrigger.SHIFT_SWAP_HANDS;
            case QUINARY -> AbilityTrigger.DROP;
        };
    }

    /**
     * Does nothing; bindings are fixed to the defaults.
     */
    public void setTrigger(UUID uuid, AbilitySlot slot, AbilityTrigger trigger) {
    }

    /**
     * Get the slot activated by a trigger for a player.
     */
    public AbilitySlot getSlotForTrigger(UUID uuid, AbilityTrigger trigger) {
        // Inverse of getTrigger. The three triggers with no slot fall to null, and a null trigger
        // throws NullPointerException.
        return switch (trigger) {
            case RIGHT_CLICK -> AbilitySlot.PRIMARY;
            case SHIFT_RIGHT_CLICK -> AbilitySlot.SECONDARY;
            case SWAP_HANDS -> AbilitySlot.TERTIARY;
            case SHIFT_SWAP_HANDS -> AbilitySlot.QUATERNARY;
            case DROP -> AbilitySlot.QUINARY;
            default -> null;
        };
    }
}
