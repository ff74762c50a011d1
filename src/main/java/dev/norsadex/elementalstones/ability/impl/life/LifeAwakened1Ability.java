/*
 * Creates a stationary healing zone where the caster stood when casting, on a 20-second cooldown
 * in the tertiary slot. execute plays a sound, then hands SchedulerUtil an anonymous callback with
 * its own counter. Every run of the callback scatters hearts and green sparkles over a 5-block
 * disc, and every twentieth run grants Regeneration to the caster and to players in the zone. The
 * callback cancels its own task. The only state it keeps is the captured centre and its counter.
 */
package dev.norsadex.elementalstones.ability.impl.life;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class LifeAwakened1Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public LifeAwakened1Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Healing Blossom";
    }

    @Override
    public Component getDescription() {
        return Component.text("Spawn a massive AoE healing circle on the ground.");
    }

    @Override
    public int getCooldownMs() {
        return 20000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.TERTIARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Captured once, so the zone does not follow the caster. The caster still receives each
        // heal wherever they walk.
        Location center = player.getLocation();
        player.getWorld().playSound(center, Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 0.5f);

        SchedulerUtil.runEntityTaskTimer(plugin, player, new Consumer<BukkitTask>() {
            int ticks = 0;
            final double radius = 5.0;

            @Override
            public void accept(BukkitTask task) {
                // The counter runs from 0 to 100, so the callback does its work 101 times and
                // cancels on the 102nd call.
                if (ticks > 100) {
                    task.cancel();
                    return;
                }

                for (int i = 0; i < 20; i++) {
                    double angle = Math.random() * Math.PI * 2;
                    // The radius is drawn uniformly rather than from its square, so particles
                    // bunch more densely toward the centre.
                    double r = Math.random() * radius;
                    Location loc = center.clone().add(Math.cos(angle) * r, 0.2, Math.sin(angle) * r);
                    loc.getWorld().spawnParticle(Particle.HEART, loc, 1, 0, 0, 0, 0);
                    loc.getWorld().spawnParticle(Particle.HAPPY_VILLAGER, loc, 1, 0, 0, 0, 0);
                }

                // Fires at counts 0, 20, 40, 60, 80 and 100, six pulses in all. Each pulse gives
                // Regeneration III, amplifier 2, for 40 ticks.
                if (ticks % 20 == 0) {
                    // Heal all players in radius
                    player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 2));
                    // The box extends 5 blocks each way around the fixed centre and picks up
                    // players only. The caster is counted again here if still inside it.
                    for (Entity e : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
                        if (e instanceof Player ally) {
                            ally.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 2));
                        }
                    }
                }
                ticks++;
            }
        }, 0, 1);
    }
}
