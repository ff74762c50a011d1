/*
 * A secondary-slot crowd-control ability on a 15 s cooldown. Execute plays a spell sound and
 * end-rod particles, then halts every living entity in a box around the player. It does this by
 * zeroing their motion and applying strong Slowness and a jump block for 3 s.
 */
package dev.norsadex.elementalstones.ability.impl.time;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.EffectUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class TimeUltimateAbility implements Ability {
    private final ElementalStonesPlugin plugin;

    public TimeUltimateAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * This returns the same display name as the tertiary-slot ability in TimeAwakened1Ability.
     */
    @Override
    public String getName() { return "Chrono Stasis"; }

    @Override
    public Component getDescription() {
        return Component.text("Freeze enemies in time.");
    }

    @Override
    public int getCooldownMs() { return 15000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.SECONDARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Living entities within 8 blocks are frozen in place for 3 s.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // The box uses half-extents of 8 horizontally and 4 vertically. No owner or team filter is
        // applied.
        for (Entity e : player.getNearbyEntities(8, 4, 8)) {
            if (e instanceof LivingEntity target) {
                // Zeroing velocity stops any current knockback or fall speed at once, before the
                // slow takes over.
                target.setVelocity(new Vector(0, 0, 0));
                // 60 ticks at amplifier 10 is Slowness XI for 3 s.
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 10));
                // The jump block length of 60 ticks matches the Slowness, so both wear off
                // together.
                EffectUtil.stopJumping(plugin, target, 60L);
            }
        }
    }
}
