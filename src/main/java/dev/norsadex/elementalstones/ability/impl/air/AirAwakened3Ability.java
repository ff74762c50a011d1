/*
 * Creates a vacuum sphere from the quinary slot, with a 30 second cooldown. The center is fixed
 * once at cast time from a block ray trace. A repeating task on the player's scheduler then runs
 * each tick: it draws particles on the sphere's surface, pulls entities toward the center, and
 * damages living ones every 20 ticks. The anonymous Consumer keeps its tick counter as a field, so
 * the count carries over between runs.
 */
package dev.norsadex.elementalstones.ability.impl.air;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class AirAwakened3Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public AirAwakened3Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Suffocate";
    }

    @Override
    public Component getDescription() {
        return Component.text("Create a vacuum sphere that pulls entities to the center and repeatedly damages them.");
    }

    @Override
    public int getCooldownMs() {
        return 30000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUINARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Create sphere on the targeted block, or 15 blocks ahead if nothing is hit
        org.bukkit.util.RayTraceResult result = player.getWorld().rayTraceBlocks(player.getEyeLocation(), player.getLocation().getDirection(), 20);
        Location center;
        if (result != null && result.getHitBlock() != null) {
            // A block's location is its minimum corner, so adding 1 to Y puts the center on top of
            // the hit block.
            center = result.getHitBlock().getLocation().add(0, 1, 0);
        } else {
            // The fallback is measured from the feet, not the eye used by the ray trace.
            // getDirection returns a fresh vector, so multiply does not change the player's
            // location.
            center = player.getLocation().add(player.getLocation().getDirection().multiply(15));
        }

        player.getWorld().playSound(center, org.bukkit.Sound.ENTITY_WARDEN_SONIC_BOOM, 1.0f, 0.5f);

        // The delay of 0 and period of 1 start the effect at once and repeat it every tick.
        SchedulerUtil.runEntityTaskTimer(plugin, player, new Consumer<BukkitTask>() {
            int ticks = 0;
            final int maxTicks = 100; // 5 seconds
            final double radius = 8.0;

            @Override
            public void accept(BukkitTask task) {
                // ticks starts at 0 and only goes up at the end of a run, so the effect runs for
                // ticks 0 to 99. That is 100 runs, and the 101st call cancels.
                if (ticks >= maxTicks) {
                    task.cancel();
                    return;
                }

                // Visual particles
                for (int i = 0; i < 5; i++) {
                    // angle1 acts as the polar angle and angle2 as the azimuth. By the sine and
                    // cosine identities, each point lands exactly radius (8) blocks from the
                    // center.
                    double angle1 = Math.random() * Math.PI * 2;
                    double angle2 = Math.random() * Math.PI * 2;
                    double x = radius * Math.sin(angle1) * Math.cos(angle2);
                    double y = radius * Math.sin(angle1) * Math.sin(angle2);
                    double z = radius * Math.cos(angle1);

                    Location loc = center.clone().add(x, y, z);
                    // Direction to center
                    Vector dir = center.toVector().subtract(loc.toVector()).normalize().multiply(0.5);

                    // With a count of 0, the three offset values are used as a motion direction
                    // and the last argument as its speed. Each particle therefore moves toward the
                    // center instead of scattering.
                    loc.getWorld().spawnParticle(Particle.SONIC_BOOM, loc, 0, dir.getX(), dir.getY(), dir.getZ(), 1);
                }

                // Pull entities
                for (org.bukkit.entity.Entity e : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
                    if (e == player) continue;

                    // The pull is added to the entity's existing velocity each tick rather than
                    // replacing it. Its 0.2 inward push therefore builds up while the entity stays
                    // in range.
                    Vector pull = center.toVector().subtract(e.getLocation().toVector()).normalize().multiply(0.2);
                    e.setVelocity(e.getVelocity().add(pull));

                    // Damage every second (20 ticks)
                    if (ticks % 20 == 0) {
                        if (e instanceof org.bukkit.entity.LivingEntity living) {
                            living.damage(4.0, player);
                        }
                    }
                }

                ticks++;
            }
        }, 0L, 1L);
    }
}
