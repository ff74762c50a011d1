package dev.norsadex.elementalstones.ability;

import org.bukkit.entity.Player;

/**
 * Passive ability tied to a stone type.
 */
public interface PassiveAbility {

    /**
     * Applies the passive effect to the player.
     */
    void applyPassive(Player player);

    /**
     * Removes the passive effect from the player.
     */
    void removePassive(Player player);

    String getName();

    String getDescription();
}
