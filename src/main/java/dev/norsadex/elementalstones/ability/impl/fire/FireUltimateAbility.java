/*
 * Comet Crash launches the caster upward, then after one second drives them down along their
 * facing and starts a per-tick fall tracker that ends in an impact blast. The tracker zeroes fall
 * distance each tick, and when it stops it burns, damages and lifts the living entities around the
 * stopping point.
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

public class FireUltimateAbility implements Ability {

  private final ElementalStonesPlugin plugin;

  public FireUltimateAbility(ElementalStonesPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public AbilitySlot getSlot() {
    return AbilitySlot.SECONDARY;
  }

  @Override
  public void execute(Player player, StoneData stoneData) {
    player.setVelocity(new Vector(0, 2.5, 0)); // Взлет
    // Played to the caster only, unlike the world sounds later.
    player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 0.5f);

    SchedulerUtil.runEntityTaskLater(plugin, player, () -> {
      if (!player.isOnline() || player.isDead()) return;

      // Y is forced to -2 before normalising, so looking level along x gives (1, -2, 0), scaled to
      // about (1.34, -2.68, 0): a steep dive with some forward travel.
      Vector downDir = player.getLocation().getDirection().setY(-2.0).normalize().multiply(3.0);
      player.setVelocity(downDir);
      player.setFallDistance(0f);

      player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GHAST_SHOOT, 1.0f, 0.5f);

      // Визуальный трэкер падения
      SchedulerUtil.runEntityTaskTimer(plugin, player, task -> {
        // The impact branch runs whenever the tracker stops, including on logout or death, and on
        // its first run if the player is already on the ground.
        if (!player.isOnline() || player.isDead() || player.isOnGround()) {
          task.cancel();

          // Удар о землю
          Location impact = player.getLocation();
          player.getWorld().spawnParticle(Particle.EXPLOSION_EMITTER, impact, 1, 0, 0, 0, 0);
          player.getWorld().spawnParticle(Particle.FLAME, impact, 300, 4.0, 2.0, 4.0, 0.3);
          player.getWorld().spawnParticle(Particle.LAVA, impact, 100, 4.0, 2.0, 4.0, 0.5);
          player.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, impact, 100, 4.0, 2.0, 4.0, 0.1);
          player.getWorld().playSound(impact, Sound.ENTITY_GENERIC_EXPLODE, 3.0f, 0.6f);
          player.getWorld().playSound(impact, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 3.0f, 0.8f);

          // Half sizes 8, 5, 8 cover a 16 by 10 by 16 box; 300 fire ticks is fifteen seconds of
          // burning.
          for (Entity entity : player.getWorld().getNearbyEntities(impact, 8, 5, 8)) {
            if (entity instanceof LivingEntity target && target != player) {
              target.setFireTicks(300);
              target.damage(24.0, player);
              target.setVelocity(target.getVelocity().add(new Vector(0, 1.2, 0)));
            }
          }
          return;
        }

        player.getWorld().spawnParticle(Particle.FLAME, player.getLocation(), 10, 0.5, 0.5, 0.5, 0.1);
        player.getWorld().spawnParticle(Particle.LAVA, player.getLocation(), 2, 0.5, 0.5, 0.5, 0.1);
        // Reset every tick so the landing deals no fall damage to the caster.
        player.setFallDistance(0f);
      }, 0L, 1L);
    }, 20L);
  }

  @Override
  public int getCooldownMs() {
    return 15000;
  }

  @Override
  public String getName() {
    return "Comet Crash";
  }

  @Override
  public Component getDescription() {
    return Component.text("Crash down as a meteor.");
  }
}
