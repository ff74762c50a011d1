/*
 * Builds the Golden Ascendancy passive. applyPassive gives short Resistance and Strength effects
 * and arms the double jump through the plugin's flight manager. removePassive strips both effects
 * and disarms the jump.
 */
package dev.norsadex.elementalstones.ability.impl.gold;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Resistance II and Strength I for 60 ticks at each application, and the double jump armed on the
 * ground; fall-damage immunity and the jump are handled in AbilityTriggerListener.
 */
public class GoldPassive implements PassiveAbility {

    private final ElementalStonesPlugin plugin;

    public GoldPassive(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void applyPassive(Player player) {
        // 60 ticks is 3 seconds, so the effects fade unless applyPassive runs again within that
        // time. Amplifier 1 is level II, and the flags make the effects ambient, with no particles
        // but with an icon.
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 60, 1, true, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 60, 0, true, false, true));
        if (player.isOnGround()) plugin.getFlightManager().setDoubleJumpArmed(player, true);
    }

    @Override
    public void removePassive(Player player) {
        player.removePotionEffect(PotionEffectType.RESISTANCE);
        player.removePotionEffect(PotionEffectType.STRENGTH);
        plugin.getFlightManager().setDoubleJumpArmed(player, false);
    }

    @Override
    public String getName() {
        return "Golden Ascendancy";
    }

    @Override
    public String getDescription() {
        return "Resistance II, Strength I, double jump and fall damage immunity.";
    }
}
