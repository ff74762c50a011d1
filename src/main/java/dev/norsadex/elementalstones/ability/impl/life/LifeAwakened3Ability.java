/*
 * Grants a burst of Regeneration to the caster and nearby players, on a 15-second cooldown in the
 * quinary slot. execute plays a spell sound and an end-rod burst at chest height, then makes a
 * single pass over nearby entities. No blocks or entities are created and nothing is scheduled.
 */
package dev.norsadex.elementalstones.ability.impl.life;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LifeAwakened3Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public LifeAwakened3Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Tree of Life";
    }

    @Override
    public Component getDescription() {
        return Component.text("Summon a temporary healing tree.");
    }

    @Override
    public int getCooldownMs() {
        return 15000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUINARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // The caster and every player within 8 blocks get Regeneration II for 10 s.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // World.getNearbyEntities, unlike Entity.getNearbyEntities, includes the caster, so the
        // caster is healed without a separate call. The box reaches 8 blocks in every direction,
        // vertically too, and mobs fail the Player test.
        for (Entity e : player.getWorld().getNearbyEntities(player.getLocation(), 8, 8, 8)) {
            if (e instanceof Player ally) {
                ally.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 1));
            }
        }
    }
}
