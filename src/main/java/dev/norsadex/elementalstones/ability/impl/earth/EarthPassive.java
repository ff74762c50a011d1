package dev.norsadex.elementalstones.ability.impl.earth;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;

import org.bukkit.entity.Player;

/**
 * Fall-damage immunity only, which AbilityTriggerListener grants while this passive is active, so
 * there is nothing to apply or remove here.
 */
public class EarthPassive implements PassiveAbility {

    private final ElementalStonesPlugin plugin;

    public EarthPassive(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void applyPassive(Player player) {
    }

    @Override
    public void removePassive(Player player) {
    }

    @Override
    public String getName() {
        return "Grounded";
    }

    @Override
    public String getDescription() {
        return "Fall damage immunity.";
    }
}
