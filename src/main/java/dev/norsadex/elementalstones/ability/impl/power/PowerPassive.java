package dev.norsadex.elementalstones.ability.impl.power;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PowerPassive implements PassiveAbility {
    private final ElementalStonesPlugin plugin;

    public PowerPassive(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The effect lasts only 60 ticks (3 s), so it stays up only while applyPassive keeps being
     * called before it runs out. The flags make it ambient, hide its particles and keep its icon.
     */
    @Override
    public void applyPassive(Player player) {
        // Strength I
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 60, 0, true, false, true));
    }

    @Override
    public void removePassive(Player player) {
        // This removes any Strength effect, not just this passive's, so a Strength potion from
        // another source ends too.
        player.removePotionEffect(PotionEffectType.STRENGTH);
    }

    @Override
    public String getName() { return "Brute Force"; }

    @Override
    public String getDescription() { return "Grants Strength I passively."; }
}
