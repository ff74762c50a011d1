package dev.norsadex.elementalstones.ability;

import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

/**
 * Interface that all ability implementations must implement.
 * Each ability represents a single slot for a stone type.
 */
public interface Ability {

    /**
     * Executes this ability for the given player wielding their stone.
     *
     * @param player the player activating the ability
     * @param stone  the player's stone data
     */
    void execute(Player player, StoneData stone);

    /**
     * Returns the cooldown in milliseconds for this ability.
     *
     * @return cooldown duration in ms
     */
    int getCooldownMs();

    /**
     * The slot this ability occupies.
     *
     * @return the ability slot
     */
    AbilitySlot getSlot();

    /**
     * Returns the human-readable ability name for messages.
     *
     * @return ability name
     */
    String getName();

    /**
     * Returns the ability description for tooltips.
     *
     * @return ability description
     */
    Component getDescription();

    /**
     * Checks whether this ability is unlocked for the given stone state.
     *
     * @param stone the player's stone data
     * @return true if the ability can be used at the current phase
     */
    default boolean isUnlocked(StoneData stone) {
        // The slot decides the rule. It is given the numeric level of the stone's current phase,
        // so a stone that changes phase can unlock or lock the slot without any other change.
        return getSlot().isUnlockedAt(stone.getPhase().getLevel());
    }
}
