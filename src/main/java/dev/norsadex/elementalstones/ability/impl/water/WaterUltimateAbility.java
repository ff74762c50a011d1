/*
 * Sends a level wave forward from the player's feet with a per-tick task. Each tick it tests the
 * current block, then moves one block along the flattened look direction. It draws a seven-point
 * line of particles across the wave, then damages and knocks back living entities near its centre.
 * A set held in the task's fields makes each entity take the hit only once per cast.
 */
package dev.norsadex.elementalstones.ability.impl.water;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import java.util.HashSet;
import java.util.Set;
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

public class WaterUltimateAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public WaterUltimateAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Tsunami";
    }

    @Override
    public Component getDescription() {
        return Component.text("Send a wide wave of water forward, pushing enemies away.");
    }

    @Override
    public int getCooldownMs() {
        return 12000; // 12 seconds
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.SECONDARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PLAYER_SPLASH_HIGH_SPEED, 1.0f, 0.8f);

        SchedulerUtil.runEntityTaskTimer(plugin, player, new Consumer<BukkitTask>() {
            Location loc = player.getLocation();
            // Zeroing y before normalizing keeps the wave level and one block per step, even when
            // the player looks up or down.
            Vector dir = loc.getDirection().setY(0).normalize().multiply(1.0);
            int ticks = 0;
            Set<Entity> hit = new HashSet<>();

            @Override
            public void accept(BukkitTask task) {
                // The block is tested before the move, so a wall stops the wave on the tick after
                // it enters it. ticks 0 to 15 give 16 steps, about 16 blocks.
                if (ticks > 15 || loc.getBlock().getType().isSolid()) {
                    task.cancel();
                    return;
                }

                loc.add(dir);

                // Horizontal vector perpendicular to the wave direction, spanning its width
                Vector right = new Vector(-dir.getZ(), 0, dir.getX()).normalize();

                // Offsets -3 to 3 along the sideways unit vector give 7 points one block apart,
                // spanning 6 blocks across. For example, dir (1,0,0) gives right (0,0,1).
                for (int i = -3; i <= 3; i++) {
                    Location pLoc = loc.clone().add(right.clone().multiply(i));
                    // pLoc.add changes pLoc itself, so the sweep particle on the next line is also
                    // one block up.
                    pLoc.getWorld().spawnParticle(Particle.SPLASH, pLoc.add(0, 1, 0), 20, 0.5, 0.5, 0.5, 0.1);
                    pLoc.getWorld().spawnParticle(Particle.SWEEP_ATTACK, pLoc, 1, 0,0,0,0);
                }

                // The hit box has half-sizes 4, 2 and 4 around the wave centre, a little wider
                // than the drawn line.
                for (Entity e : loc.getWorld().getNearbyEntities(loc, 4, 2, 4)) {
                    if (e instanceof LivingEntity && e != player && !hit.contains(e)) {
                        LivingEntity living = (LivingEntity) e;
                        // Knockback follows the wave direction times 1.5 with a fixed upward 0.5,
                        // whatever side of the centre the entity is on.
                        living.damage(6.0, player);
                        
                        // Push away
                        living.setVelocity(dir.clone().multiply(1.5).setY(0.5));
                        // Without this record, the box moving one block per tick would damage the
                        // same entity on several ticks.
                        hit.add(e);
                    }
                }

                ticks++;
            }
        }, 0L, 1L);
    }
}
