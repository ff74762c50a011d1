/*
 * Poisons and slows every living entity around the caster except the caster, on an 8-second
 * cooldown in the primary slot. execute reads the caster's location once and plays a low-pitched
 * grass sound. It then gives each target two effects and a particle puff, and finally spreads a
 * wide sneeze cloud at the caster's feet. Nothing is scheduled, so the whole ability finishes
 * within the one call.
 */
package dev.norsadex.elementalstones.ability.impl.life;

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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LifeActiveAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public LifeActiveAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Nature's Grasp";
    }

    @Override
    public Component getDescription() {
        return Component.text("Summon poison clouds to trap and poison enemies.");
    }

    @Override
    public int getCooldownMs() {
        return 8000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.PRIMARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location loc = player.getLocation();
        loc.getWorld().playSound(loc, Sound.BLOCK_GRASS_BREAK, 1.0f, 0.5f);

        // The box reaches 6 blocks from the caster in each direction, 12 blocks across.
        // World.getNearbyEntities includes the caster, which is why the identity check follows.
        for (Entity e : loc.getWorld().getNearbyEntities(loc, 6, 6, 6)) {
            if (e instanceof LivingEntity target && e != player) {
                // Durations are in ticks and amplifiers start at 0, so 100 ticks with amplifier 1
                // is Poison II for 5 s. The next line gives Slowness V for the same 5 s.
                target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 4));
                target.getWorld().spawnParticle(Particle.HAPPY_VILLAGER, target.getLocation().add(0, 1, 0), 20, 0.5,
                        0.5, 0.5, 0);
            }
        }

        loc.getWorld().spawnParticle(Particle.SNEEZE, loc, 100, 4, 1, 4, 0.1);
    }
}
