/*
 * A quinary-slot area debuff on a 15 s cooldown. Execute plays a spell sound and end-rod
 * particles, slows every living entity in a box around the player, then speeds up the caster.
 */
package dev.norsadex.elementalstones.ability.impl.time;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TimeAwakened3Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public TimeAwakened3Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Time Warp"; }

    @Override
    public Component getDescription() {
        return Component.text("Warp reality around you.");
    }

    @Override
    public int getCooldownMs() { return 15000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.QUINARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Living entities within 8 blocks get Slowness III and the caster Speed III, for 5 s.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // The half-extents are 8 horizontally and 4 vertically, giving a 16×8×16 box centred on
        // the player.
        for (Entity e : player.getNearbyEntities(8, 4, 8)) {
            // There is no team or owner check, so other players and tamed animals in range are
            // slowed too.
            if (e instanceof LivingEntity target) {
                // 100 ticks at amplifier 2 is Slowness III for 5 s.
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 2));
            }
        }
        // The caster's Speed III has the same 5 s length, so the speed gap lasts exactly as long
        // as the slow.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 2));
    }
}
