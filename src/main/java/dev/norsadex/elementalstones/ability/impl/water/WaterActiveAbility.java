/*
 * Fires a water jet from the player's eyes as a timer task that runs every tick for that player.
 * Each tick it moves a point 1.5 blocks along the look direction and stops at a solid block or
 * after its step limit. Otherwise it draws particles and damages the first living entity other
 * than the caster within one block, which also ends the jet. The position, direction and step
 * counter are fields of the anonymous consumer, so each cast carries its own state across ticks.
 */
package dev.norsadex.elementalstones.ability.impl.water;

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
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class WaterActiveAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public WaterActiveAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Water Jet";
    }

    @Override
    public Component getDescription() {
        return Component.text("Shoot a piercing stream of water that damages enemies.");
    }

    @Override
    public int getCooldownMs() {
        // Cooldown is given in milliseconds.
        return 3000; // 3 seconds
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.PRIMARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BOAT_PADDLE_WATER, 1.0f, 1.5f);

        // Delay 0 and period 1 tick: the first step runs at once, then once per tick until the
        // task cancels itself.
        SchedulerUtil.runEntityTaskTimer(plugin, player, new Consumer<BukkitTask>() {
            Location loc = player.getEyeLocation();
            // Normalizing before scaling makes every step exactly 1.5 blocks long, whatever the
            // pitch.
            Vector dir = loc.getDirection().normalize().multiply(1.5);
            int distance = 0;

            @Override
            public void accept(BukkitTask task) {
                loc.add(dir);

                // The block is checked after moving, at the end and the middle of the step, so the
                // jet stops at a wall, even a thin one, before particles and hits.
                if (distance > 15 || loc.getBlock().getType().isSolid()
                        || loc.clone().subtract(dir.clone().multiply(0.5)).getBlock().getType().isSolid()) {
                    // The counter is tested before it is incremented, so 16 steps draw and can
                    // hit, covering 16 × 1.5 = 24 blocks from the eyes; the 17th move cancels.
                    task.cancel();
                    return;
                }

                // Particles
                loc.getWorld().spawnParticle(Particle.SPLASH, loc, 20, 0.2, 0.2, 0.2, 0.0);
                loc.getWorld().spawnParticle(Particle.FALLING_WATER, loc, 5, 0.1, 0.1, 0.1, 0.0);

                // Collision
                for (Entity e : loc.getWorld().getNearbyEntities(loc, 1, 1, 1)) {
                    // Only the first living match in iteration order is damaged, because the jet
                    // ends on that hit, so each cast hits at most one entity.
                    if (e instanceof LivingEntity && e != player) {
                        ((LivingEntity) e).damage(4.0, player); // 2 hearts
                        task.cancel();
                        return;
                    }
                }

                // Reached only on ticks that neither stopped nor hit, so it counts the steps the
                // jet has drawn.
                distance++;
            }
        }, 0L, 1L);
    }
}
