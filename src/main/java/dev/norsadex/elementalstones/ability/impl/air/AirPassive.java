package dev.norsadex.elementalstones.ability.impl.air;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;

import org.bukkit.entity.Player;

/**
 * Arms the double jump whenever the holder is on the ground; the jump itself and the fall-damage
 * immunity are handled in AbilityTriggerListener.
 */
public class AirPassive implements PassiveAbility {

    private final ElementalStonesPlugin plugin;

    public AirPassive(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void applyPassive(Player player) {
        if (player.isOnGround()) plugin.getFlightManager().setDoubleJumpArmed(player, true);
    }

    @Override
    public void removePassive(Player player) {
        plugin.getFlightManager().setDoubleJumpArmed(player, false);
    }

    @Override
    public String getName() {
        return "Featherweight";
    }

    @Override
    public String getDescription() {
        return "Double jump and fall damage immunity.";
    }
}
