/*
 * Fire Wall sends a sheet of flame 6 blocks wide and 3 blocks high forward from where the caster
 * stood, 0.3 blocks per tick, on a timer tied to the player. Start, direction and side vector are
 * fixed at cast time, and the lambda changes only the one-element tick counter.
 */
package dev.norsadex.elementalstones.ability.impl.fire;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class FireAwakened1Ability implements Ability {

  private final ElementalStonesPlugin plugin;

  public FireAwakened1Ability(ElementalStonesPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public AbilitySlot getSlot() {
    return AbilitySlot.TERTIARY;
  }

  @Override
  public void execute(Player player, StoneData stoneData) {
    Location start = player.getLocation();
    Vector dir = start.getDirection().setY(0).normalize();
    // For a flat direction (x, 0, z), the vector (-z, 0, x) is that direction turned 90 degrees,
    // which spreads the wall sideways.
    Vector right = new Vector(-dir.getZ(), 0, dir.getX()).normalize(); // Вектор в сторону от взгляда

    player.getWorld().playSound(start, Sound.ITEM_FIRECHARGE_USE, 1.0f, 0.5f);

    final int[] ticks = {0};
    final int durationTicks = 100; // 5 секунд

    SchedulerUtil.runEntityTaskTimer(plugin, player, task -> {
      // The counter is tested before it increments, so frames run for counts 1 through 101 and the
      // wall ends about 30.3 blocks out; logging out stops it early.
      if (ticks[0]++ > durationTicks || !player.isOnline()) {
        task.cancel();
        return;
      }

      Location center = start.clone().add(dir.clone().multiply(ticks[0] * 0.3)); // Стена движется вперед

      // Спавним большую стену огня
      for (double w = -3.0; w <= 3.0; w += 0.5) {
        for (double h = 0; h <= 3.0; h += 0.5) {
          Location partLoc = center.clone().add(right.clone().multiply(w)).add(0, h, 0);
          player.getWorld().spawnParticle(Particle.FLAME, partLoc, 1, 0, 0, 0, 0);
          if (Math.random() < 0.2) {
            player.getWorld().spawnParticle(Particle.LAVA, partLoc, 1, 0, 0, 0, 0);
          }
        }
      }

      for (Entity entity : player.getWorld().getNearbyEntities(center, 4.0, 3.0, 4.0)) {
        if (entity instanceof LivingEntity target && target != player) {
          target.setFireTicks(100);
          // Damage and push land only when the counter is a multiple of 5, so there are at most 20
          // hits of 3 over the wall's life, while burning is refreshed every tick.
          if (ticks[0] % 5 == 0) {
            target.damage(3.0, player);
            target.setVelocity(target.getVelocity().add(dir.clone().multiply(0.2))); // Толкает движущейся стенной
          }
        }
      }
    }, 0L, 1L);
  }

  @Override
  public int getCooldownMs() {
    return 20000;
  }

  @Override
  public String getName() {
    return "Fire Wall";
  }

  @Override
  public Component getDescription() {
    return Component.text("Create a moving wall of fire.");
  }
}
