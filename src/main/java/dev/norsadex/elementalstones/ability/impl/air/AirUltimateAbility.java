/*
 * Summons a tornado at the player's cast position from the secondary slot, with a 15 second
 * cooldown. A per-tick task draws a rotating spiral of particles. The same task drags living
 * entities toward a point 5 blocks above the center, forces them upward, and damages them every 10
 * ticks. The task stops when the player goes offline, dies, or the tick count runs out.
 */
package dev.norsadex.elementalstones.ability.impl.air;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class AirUltimateAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public AirUltimateAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.SECONDARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location center = player.getLocation();
        player.getWorld().playSound(center, Sound.ENTITY_BREEZE_WIND_BURST, 2.0f, 0.5f);
        player.getWorld().playSound(center, Sound.WEATHER_RAIN, 1.0f, 0.1f);

        // Tick counter shared with the repeating task
        final int[] ticks = {0};

        // A lambda can only capture effectively final locals, so the counter is a one-element
        // array. The array cannot be reassigned, but its element can be changed.
        SchedulerUtil.runEntityTaskTimer(plugin, player, (task) -> {
            // The post-increment compares the old value first. Old values 0 to 100 pass, so the
            // effect runs 101 times, with ticks[0] holding 1 to 101 during those runs. Cancelling
            // happens once the old value reaches 101.
            if (!player.isOnline() || player.isDead() || ticks[0]++ > 100) {
                task.cancel();
                return;
            }

            // Each tick advances the base angle by 0.5 radians, which makes the spiral turn.
            double time = ticks[0] * 0.5;
            // There are 20 layers, at y = 0, 0.5, up to 9.5. The radius widens from 1.0 to 3.85 (1
            // + 9.5 × 0.3), and each layer is turned 1 radian further than the one below.
            for (double y = 0; y < 10; y += 0.5) {
                double radius = 1.0 + y * 0.3;
                double angle = time + y * 2.0;
                double x = radius * Math.cos(angle);
                double z = radius * Math.sin(angle);

                Location particleLoc = center.clone().add(x, y, z);
                player.getWorld().spawnParticle(Particle.CLOUD, particleLoc, 1, 0, 0, 0, 0);
                // On average, about one layer in five gets a sweep particle each tick.
                if (Math.random() < 0.2) {
                    player.getWorld().spawnParticle(Particle.SWEEP_ATTACK, particleLoc, 1, 0, 0, 0, 0);
                }
            }

            // The box half-sizes are 6, 10 and 6 around the feet, so it reaches 10 blocks below
            // the center as well as above it.
            for (org.bukkit.entity.Entity entity : player.getWorld().getNearbyEntities(center, 6, 10, 6)) {
                if (entity instanceof org.bukkit.entity.LivingEntity target && target != player) {
                    org.bukkit.util.Vector direction = center.clone().add(0, 5, 0).toVector().subtract(target.getLocation().toVector()).normalize();
                    // The 0.2 pull toward the point above the center is added to the current
                    // velocity. Y is then overwritten with 0.4, so the pull's vertical part is
                    // dropped and every target rises each tick.
                    target.setVelocity(target.getVelocity().add(direction.multiply(0.2)).setY(0.4));
                    // ticks[0] runs from 1 to 101 here, so damage lands on ticks 10, 20 and so on
                    // up to 100. That is ten hits of 4.0.
                    if (ticks[0] % 10 == 0) {
                        target.damage(4.0, player);
                    }
                }
            }
        }, 0L, 1L);
    }

    @Override
    public int getCooldownMs() {
        return 15000;
    } // 15s

    @Override
    public String getName() {
        return "Tornado";
    }

    @Override
    public Component getDescription() {
        return Component.text("Summon a powerful tornado that sucks enemies in and throws them upward.");
    }
}
