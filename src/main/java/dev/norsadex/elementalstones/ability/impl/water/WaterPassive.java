/*
 * Gives and takes away the water passive. applyPassive always grants 60 ticks of water breathing,
 * adds dolphin's grace while the player is in water, and shows bubbles while they also swim.
 * removePassive strips both effects. Because each effect lasts only 3 seconds, the passive holds
 * only while applyPassive is called again before it expires.
 */
package dev.norsadex.elementalstones.ability.impl.water;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WaterPassive implements PassiveAbility {

    private final ElementalStonesPlugin plugin;

    public WaterPassive(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void applyPassive(Player player) {
        // Water Breathing (General)
        player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 60, 0, true, false, true));

        // Dolphin's Grace (When in water)
        if (player.isInWater()) {
            // 60 ticks is 3 seconds. The flags set the effect as ambient, hide its particles and
            // keep its icon.
            player.addPotionEffect(new PotionEffect(PotionEffectType.DOLPHINS_GRACE, 60, 0, true, false, true));
            
            if (player.isSwimming()) {
                 // Shown only when the player is both in water and swimming, just above their
                 // feet.
                 player.getWorld().spawnParticle(Particle.BUBBLE_POP, player.getLocation().add(0, 0.1, 0), 2, 0.2, 0.2, 0.2, 0.05);
            }
        }
    }

    @Override
    public void removePassive(Player player) {
        // Removal goes by effect type, so the same effects granted from any other source are
        // removed as well.
        player.removePotionEffect(PotionEffectType.WATER_BREATHING);
        player.removePotionEffect(PotionEffectType.DOLPHINS_GRACE);
    }

    @Override
    public String getName() {
        return "Ocean's Blessing";
    }

    @Override
    public String getDescription() {
        return "Grants Water Breathing, and Dolphin's Grace while in water.";
    }
}
