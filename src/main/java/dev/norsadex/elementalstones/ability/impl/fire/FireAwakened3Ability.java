/*
 * Hellfire Nova expands a ring of flame outward from the cast point, drawing it and damaging
 * entities on its edge once per tick until it passes fifteen blocks. The anonymous consumer keeps
 * the current radius as its own field, so that state persists from one tick to the next.
 */
package dev.norsadex.elementalstones.ability.impl.fire;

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

public class FireAwakened3Ability implements Ability {

  private final ElementalStonesPlugin plugin;

  public FireAwakened3Ability(ElementalStonesPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public String getName() {
    return "Hellfire Nova";
  }

  @Override
  public Component getDescription() {
    return Component.text("Unleash a massive expanding ring of fire, scorching all nearby enemies.");
  }

  @Override
  public int getCooldownMs() {
    return 20000;
  }

  @Override
  public AbilitySlot getSlot() {
    return AbilitySlot.QUINARY;
  }

  @Override
  public void execute(Player player, StoneData stoneData) {
    // Captured once, so the ring stays centred where the cast began even if the player moves.
    Location center = player.getLocation();
    player.getWorld().playSound(center, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 1f, 0.5f);

    // This runs on the player's scheduler through SchedulerUtil, once per tick.
    SchedulerUtil.runEntityTaskTimer(plugin, player, new Consumer<BukkitTask>() {
      double radius = 1.0;
      final double maxRadius = 15.0;

      @Override
      public void accept(BukkitTask task) {
        // Radius runs 1, 2.5, 4 and on up to 14.5, giving ten frames before 16 exceeds the limit.
        if (radius > maxRadius) {
          task.cancel();
          return;
        }

        // Ten points per block of radius keep the spacing roughly even, e.g. 40 points at radius
        // 4.
        int points = (int) (radius * 10);
        for (int i = 0; i < points; i++) {
          double angle = 2 * Math.PI * i / points;
          double x = Math.cos(angle) * radius;
          double z = Math.sin(angle) * radius;

          Location loc = center.clone().add(x, 0.5, z);
          loc.getWorld().spawnParticle(Particle.FLAME, loc, 3, 0.2, 0.2, 0.2, 0.05);
          loc.getWorld().spawnParticle(Particle.LAVA, loc, 1, 0.1, 0.1, 0.1, 0);
        }

        for (Entity e : center.getWorld().getNearbyEntities(center, radius, 2, radius)) {
          if (e instanceof LivingEntity living && e != player) {
            double dist = e.getLocation().distance(center);
            // Only entities within 1.5 blocks of the ring line, measured by 3D distance to the
            // centre, take the hit; because the band is 3 wide and the ring grows 1.5 per tick,
            // one entity can be hit on consecutive ticks.
            if (dist >= radius - 1.5 && dist <= radius + 1.5) {
              living.setFireTicks(100);
              living.damage(8.0, player);
            }
          }
        }

        radius += 1.5;
      }
    }, 0L, 1L);
  }
}
