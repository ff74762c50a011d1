package dev.norsadex.elementalstones.synergy;

import dev.norsadex.elementalstones.model.StoneType;

/**
 * Represents a synergy combination of two elemental stones.
 * When two players use compatible abilities within a certain proximity and time window,
 * a combined powerful effect is triggered.
 *
 * @param element1    First required element
 * @param element2    Second required element
 * @param name        Display name of the synergy effect
 * @param description Lore description of the synergy
 */
public record SynergyCombo(StoneType element1, StoneType element2, String name, String description) {

    /**
     * Check if this combo uses the given pair of elements (order-independent).
     */
    public boolean matches(StoneType a, StoneType b) {
        // Either argument order matches, so (AIR, FIRE) finds the same combo as (FIRE, AIR).
        return (element1 == a && element2 == b) || (element1 == b && element2 == a);
    }
}
