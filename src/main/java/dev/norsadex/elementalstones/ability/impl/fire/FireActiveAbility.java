/*
 * Lava Spout, bound to the primary slot with a two-second cooldown, picks a target point in front
 * of the caster, plays sounds and a particle column there, then burns, damages and launches each
 * living entity near it except the caster, all within one call.
 */
package dev.norsadex.elementalstones.ability.impl.fire;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;

public class FireActiveAbility implements Ability {

  private final ElementalStonesPlugin plugin;

  public FireActiveAbility(ElementalStonesPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public AbilitySlot getSlot() {
    return AbilitySlot.PRIMARY;
  }

  @Override
  public void execute(Player player, StoneData stoneData) {
    // A block hit within 25 blocks becomes the target; a null result or no hit block falls back to
    // a point 15 blocks ahead along the look direction with its height dropped.
    RayTraceResult result = player.rayTraceBlocks(25);
    Location targetLoc;

    if (result != null && result.getHitBlock() != null) {
      // Adding (0.5, 1, 0.5) to the block corner gives the centre of its top face.
      targetLoc = result.getHitBlock().getLocation().add(0.5, 1.0, 0.5);
    } else {
      targetLoc = player.getLocation().add(player.getLocation().getDirection().setY(0).normalize().multiply(15));
    }

    player.getWorld().playSound(targetLoc, Sound.BLOCK_LAVA_EXTINGUISH, 1.5f, 0.5f);
    player.getWorld().playSound(targetLoc, Sound.ENTITY_BLAZE_SHOOT, 2.0f, 0.8f);
    player.getWorld().playSound(targetLoc, Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 1.2f);

    for (int y = 0; y < 8; y++) {
      player.getWorld().spawnParticle(Particle.LAVA, targetLoc.clone().add(0, y, 0), 20, 1.0, 0.5, 1.0, 0.1);
      player.getWorld().spawnParticle(Particle.FLAME, targetLoc.clone().add(0, y, 0), 30, 1.0, 0.5, 1.0, 0.05);
      player.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, targetLoc.clone().add(0, y, 0), 10, 1.0, 0.5, 1.0, 0.02);
    }

    // Half sizes 3.5, 8, 3.5 make a 7 by 16 by 7 box centred on the target, so it reaches below
    // the target as well as above.
    for (Entity entity : player.getWorld().getNearbyEntities(targetLoc, 3.5, 8.0, 3.5)) {
      if (entity instanceof LivingEntity target && target != player) {
        target.setFireTicks(200);
        target.damage(10.0, player);
        // Sets only the vertical speed, so any horizontal motion is kept.
        target.setVelocity(target.getVelocity().setY(1.5)); // Лаву подбрасывает 
      }
    }
  }

  @Override
  public int getCooldownMs() {
    return 2000;
  }

  @Override
  public String getName() {
    return "Lava Spout";
  }

  @Override
  public Component getDescription() {
    return Component.text("Summon a pillar of boiling lava.");
  }
}
