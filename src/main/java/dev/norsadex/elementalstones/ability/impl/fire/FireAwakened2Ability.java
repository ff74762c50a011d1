package dev.norsadex.elementalstones.ability.impl.fire;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class FireAwakened2Ability implements Ability {

  private final ElementalStonesPlugin plugin;

  public FireAwakened2Ability(ElementalStonesPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public AbilitySlot getSlot() {
    return AbilitySlot.QUATERNARY;
  }

  @Override
  public void execute(Player player, StoneData stoneData) {
    // 20 ticks per second times 15 gives 300 ticks, shared by the effects and the timer.
    int duration = 20 * 15; // 15 секунд

    // Amplifier 1 is level II and 0 is level I; the three flags make each effect ambient, with
    // visible particles and an icon.
    player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration, 1, true, true, true));
    player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, duration, 0, true, true, true));
    player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, duration, 0, true, true, true));

    player.setMetadata("es_molten_armor", new FixedMetadataValue(plugin, true));

    player.getWorld().playSound(player.getLocation(), Sound.ITEM_ARMOR_EQUIP_NETHERITE, 1.0f, 0.8f);
    player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 1.0f, 0.5f);

    final int[] ticks = {0};
    SchedulerUtil.runEntityTaskTimer(plugin, player, task -> {
      // The counter is checked before incrementing, so visuals run on counts 0 through 300 and the
      // stop branch fires on the 302nd run.
      if (ticks[0]++ > duration || !player.isOnline() || player.isDead()) {
        player.removeMetadata("es_molten_armor", plugin);
        task.cancel();
        return;
      }

      player.getWorld().spawnParticle(Particle.LAVA, player.getLocation().add(0, 1, 0), 2, 0.5, 0.5, 0.5, 0.05);
      player.getWorld().spawnParticle(Particle.FLAME, player.getLocation().add(0, 1, 0), 5, 0.5, 0.5, 0.5, 0.02);

      // Спавним кастомные частицы, семплящие CustomModelData (2001)
      ItemStack customParticleItem = new ItemStack(Material.PAPER);
      ItemMeta meta = customParticleItem.getItemMeta();
      meta.setCustomModelData(2001);
      customParticleItem.setItemMeta(meta);
      // The paper stack carrying custom model data 2001 is rebuilt every tick and passed as the
      // item particle's data.
      player.getWorld().spawnParticle(Particle.ITEM, player.getLocation().add(0, 1, 0), 2, 0.5, 0.5, 0.5, 0.02,
          customParticleItem);
    }, 0L, 1L);
  }

  @Override
  public int getCooldownMs() {
    return 20000;
  }

  @Override
  public String getName() {
    return "Molten Armor";
  }

  @Override
  public Component getDescription() {
    return Component.text("Fire Resistance II, Resistance I, and Strength I for 15s. Attackers get ignited.");
  }
}
