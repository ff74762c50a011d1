/*
 * Ember Aura refreshes a short fire resistance effect with hidden particles and, while the player
 * sprints, drops a flame particle at their feet; removal strips the effect.
 */
package dev.norsadex.elementalstones.ability.impl.fire;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class FirePassive implements PassiveAbility {

  private final ElementalStonesPlugin plugin;

  public FirePassive(ElementalStonesPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public void applyPassive(Player player) {
    // 60 ticks is three seconds, so fire resistance lasts only if applyPassive runs again within
    // that time; its particles are hidden but the icon shows.
    player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 60, 0, true, false, true));

    if (player.isSprinting()) {
      player.getWorld().spawnParticle(Particle.FLAME, player.getLocation().add(0, 0.1, 0), 1, 0.1, 0, 0.1, 0.01);
    }
  }

  @Override
  public void removePassive(Player player) {
    // Removes any fire resistance effect the player has, whatever granted it.
    player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
  }

  @Override
  public String getName() {
    return "Ember Aura";
  }

  @Override
  public String getDescription() {
    return "Fire Resistance I + flame trail when sprinting.";
  }
}
