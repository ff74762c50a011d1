package dev.norsadex.elementalstones.synergy;

import dev.norsadex.elementalstones.model.StoneType;

import java.util.List;
import java.util.Optional;

/**
 * Registry of all predefined synergy combos between elements.
 */
public final class SynergyRegistry {

    /**
     * If two combos ever share a pair, findCombo returns the first one listed. SynergyManager
     * picks effects by these names.
     */
    private static final List<SynergyCombo> COMBOS = List.of(
            new SynergyCombo(StoneType.FIRE, StoneType.AIR, "Fire Storm",
                    "A tornado of flames engulfs the area."),
            new SynergyCombo(StoneType.WATER, StoneType.POWER, "Hydro Strike",
                    "A devastating tidal wave crashes forward."),
            new SynergyCombo(StoneType.EARTH, StoneType.LIFE, "Sacred Forest",
                    "Ancient roots entangle all nearby enemies."),
            new SynergyCombo(StoneType.TIME, StoneType.LIGHT, "Solar Stasis",
                    "Time freezes around a blinding solar flare.")
    );

    private SynergyRegistry() {}

    /**
     * Find a synergy combo for the given pair of stone types.
     *
     * @return the combo if one exists for this pair
     */
    public static Optional<SynergyCombo> findCombo(StoneType a, StoneType b) {
        return COMBOS.stream()
                .filter(c -> c.matches(a, b))
                .findFirst();
    }

    /**
     * Get all registered combos.
     */
    public static List<SynergyCombo> getAllCombos() {
        // This returns the List.of list itself, which is unmodifiable.
        return COMBOS;
    }
}
