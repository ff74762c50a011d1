/*
 * Shakes the ground around the player from the quaternary slot, with a 20 second cooldown. A
 * per-tick task counts to 100. On every tenth tick it plays a step sound, scatters block particles
 * over solid ground within 8 blocks, and damages and slows living entities near the player. The
 * center is read again on every run, so the tremor moves with the player, and the task stops early
 * if the player goes offline or dies.
 */
package dev.norsadex.elementalstones.ability.impl.earth;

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

public class EarthAwakened2Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public EarthAwakened2Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Seismic Tremor";
    }

    @Override
    public Component getDescription() {
        return Component.text("Repeatedly shake the ground around you, slowing and damaging enemies.");
    }

    @Override
    public int getCooldownMs() {
        return 20000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUATERNARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        SchedulerUtil.runEntityTaskTimer(plugin, player, new Consumer<BukkitTask>() {
            int ticks = 0;
            final int maxTicks = 100; // 5 seconds
            final double radius = 8.0;

            @Override
            public void accept(BukkitTask task) {
                // ticks starts at 0 and goes up at the end of each run, so the task acts on ticks
                // 0 to 99.
                if (ticks >= maxTicks || !player.isOnline() || player.isDead()) {
                    task.cancel();
                    return;
                }

                Location center = player.getLocation();

                // This is true on ticks 0, 10 and so on up to 90. That gives ten pulses, each
                // dealing 3.0 damage.
                if (ticks % 10 == 0) { // Shake every 0.5 seconds
                    player.getWorld().playSound(center, org.bukkit.Sound.ENTITY_WARDEN_STEP, 1.0f, 0.5f);

                    for (int i = 0; i < 20; i++) {
                        double angle = Math.random() * Math.PI * 2;
                        // The distance is picked uniformly from 0 up to 8, so points fall more
                        // densely near the player than near the edge.
                        double r = Math.random() * radius;
                        double x = Math.cos(angle) * r;
                        double z = Math.sin(angle) * r;

                        Location loc = center.clone().add(x, 0, z);
                        org.bukkit.block.Block blockBelow = loc.clone().subtract(0, 1, 0).getBlock();

                        // Only points with a solid block underneath get particles, and they use
                        // that block's own data so the dust matches the ground. Points over air or
                        // liquid show nothing.
                        if (blockBelow.getType().isSolid()) {
                            loc.getWorld().spawnParticle(Particle.BLOCK, loc, 5, 0.5, 0.2, 0.5, blockBelow.getBlockData());
                        }
                    }

                    // The box reaches 8 blocks out horizontally and 3 blocks up and down from the
                    // player's feet.
                    for (org.bukkit.entity.Entity e : center.getWorld().getNearbyEntities(center, radius, 3.0, radius)) {
                        if (e instanceof org.bukkit.entity.LivingEntity living && e != player) {
                            living.damage(3.0, player);
                            // Slowness lasts 40 ticks at amplifier 2 (level III). Pulses come
                            // every 10 ticks, so a target kept in range stays slowed, and the
                            // effect lasts 2 seconds after the last pulse.
                            living.addPotionEffect(new org.bukkit.potion.PotionEffect(org.bukkit.potion.PotionEffectType.SLOWNESS, 40, 2));
                        }
                    }
                }
                ticks++;
            }
        }, 0L, 1L);
    }
}
