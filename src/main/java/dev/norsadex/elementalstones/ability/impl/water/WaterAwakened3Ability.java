/*
 * Builds the Whirlpool ability. execute splashes water particles around the caster, then pulls,
 * hurts and slows each living entity in a box around them. The other methods give the name,
 * description, a 20 s cooldown and the quinary slot.
 */
package dev.norsadex.elementalstones.ability.impl.water;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WaterAwakened3Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public WaterAwakened3Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Whirlpool";
    }

    @Override
    public Component getDescription() {
        return Component.text("Drag nearby enemies into a crushing whirlpool around you.");
    }

    @Override
    public int getCooldownMs() {
        return 20000; // 20 seconds
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUINARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location center = player.getLocation();
        player.getWorld().playSound(center, Sound.ENTITY_PLAYER_SPLASH_HIGH_SPEED, 1.0f, 0.5f);
        player.getWorld().spawnParticle(Particle.SPLASH, center, 100, 4, 0.5, 4, 0.1);
        player.getWorld().spawnParticle(Particle.BUBBLE_POP, center, 50, 3, 0.5, 3, 0.05);

        // Each enemy within 8 blocks is pulled toward the caster, hurt and slowed for 3 s.
        for (Entity e : player.getNearbyEntities(8, 3, 8)) {
            if (e instanceof LivingEntity living) {
                // The pull is the offset to the caster times 0.3, not normalized, so farther
                // targets move faster. A target 8 blocks away gets 2.4 blocks per tick and one 2
                // away gets 0.6; any height difference pulls up or down as well.
                living.setVelocity(center.toVector().subtract(living.getLocation().toVector()).multiply(0.3));
                living.damage(6.0, player);
                // Amplifier 1 is Slowness II.
                living.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 1));
            }
        }
    }
}
