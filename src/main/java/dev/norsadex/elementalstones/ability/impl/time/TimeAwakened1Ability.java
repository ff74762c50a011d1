/*
 * A tertiary-slot area freeze on a 25 s cooldown. Execute plays a deep bell sound and a wide
 * witch-particle ring at the player. It then gives every other living entity within a 10-block box
 * heavy Slowness and Weakness and blocks its jumping for the same 5 s.
 */
package dev.norsadex.elementalstones.ability.impl.time;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.EffectUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TimeAwakened1Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public TimeAwakened1Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Chrono Stasis"; }

    @Override
    public Component getDescription() {
        return Component.text("Freeze all enemies around you in time for 5 seconds.");
    }

    @Override
    public int getCooldownMs() { return 25000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.TERTIARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location loc = player.getLocation();
        loc.getWorld().playSound(loc, Sound.BLOCK_BELL_USE, 1.0f, 0.1f);
        // The 200 particles spread 5 blocks sideways and 1 vertically, roughly matching the
        // horizontal reach of the search.
        loc.getWorld().spawnParticle(Particle.WITCH, loc, 200, 5, 1, 5, 0);

        // This queries the world around the caster's location, which includes the caster, so the
        // loop must skip the player.
        for (Entity e : loc.getWorld().getNearbyEntities(loc, 10, 10, 10)) {
            if (e instanceof LivingEntity target && e != player) {
                // The 100 ticks (5 s) at amplifier 10 (Slowness XI) are strong enough to all but
                // stop movement on the ground.
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 10));
                // The 100-tick jump block uses the same duration as the potion effects, so all
                // three end together.
                EffectUtil.stopJumping(plugin, target, 100L);
                // Amplifier 10 is Weakness XI for the same 5 s.
                target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 100, 10));
            }
        }
    }
}
