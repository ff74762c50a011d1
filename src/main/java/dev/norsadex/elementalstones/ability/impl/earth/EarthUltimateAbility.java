/*
 * Slams the ground once from the secondary slot, with a 10 second cooldown. Everything happens
 * inside the call, with no scheduled task. It plays sounds, spawns explosion particles at the
 * player's position, and draws a ring of dirt and smoke 12 blocks out. Living entities in the box
 * are then damaged, slowed and lifted, but only if they are on the ground or within 3 blocks of
 * the center.
 */
package dev.norsadex.elementalstones.ability.impl.earth;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class EarthUltimateAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public EarthUltimateAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.SECONDARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location center = player.getLocation();
        player.getWorld().playSound(center, org.bukkit.Sound.ENTITY_GENERIC_EXPLODE, 2.0f, 0.5f);
        player.getWorld().playSound(center, org.bukkit.Sound.ENTITY_WITHER_BREAK_BLOCK, 2.0f, 0.5f);

        // Massive shockwave particles
        player.getWorld().spawnParticle(Particle.EXPLOSION, center, 10, 2, 0.1, 2, 0.1);

        double radius = 12.0;
        // Angles step from 0 to 350 degrees in tens, giving 36 points around the ring.
        for (int i = 0; i < 360; i += 10) {
            // Converts degrees to radians for Math.cos and Math.sin. For example, 90 degrees
            // becomes π/2.
            double angle = i * Math.PI / 180;
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            Location edge = center.clone().add(x, 0, z);

            // Ground texture
            player.getWorld().spawnParticle(Particle.BLOCK, edge, 5, 0.5, 0.5, 0.5, 0.1, org.bukkit.Material.DIRT.createBlockData());
            player.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, edge, 2, 0.5, 0.5, 0.5, 0.05);
        }

        // The box reaches 12 blocks horizontally and 4 vertically. Being square, it also reaches
        // into its corners, up to about 17 blocks away (12 times the square root of 2).
        for (org.bukkit.entity.Entity entity : player.getWorld().getNearbyEntities(center, radius, 4, radius)) {
            if (entity instanceof org.bukkit.entity.LivingEntity target && target != player) {
                // A squared distance under 9.0 means within 3 blocks, which avoids a square root.
                // This lets targets close to the center be hit even when they are airborne.
                if (target.isOnGround() || target.getLocation().distanceSquared(center) < 9.0) {
                    target.damage(16.0, player);
                    // Slowness lasts 100 ticks at amplifier 3 (level IV).
                    target.addPotionEffect(new org.bukkit.potion.PotionEffect(org.bukkit.potion.PotionEffectType.SLOWNESS, 100, 3));
                    // Only Y is replaced with 0.8, so the target keeps its horizontal motion and
                    // is thrown upward.
                    target.setVelocity(target.getVelocity().setY(0.8));
                }
            }
        }
    }

    @Override
    public int getCooldownMs() {
        return 10000;
    } // 10s

    @Override
    public String getName() {
        return "Earthquake";
    }

    @Override
    public Component getDescription() {
        return Component.text("Slam the ground to create a devastating tremor.");
    }
}
