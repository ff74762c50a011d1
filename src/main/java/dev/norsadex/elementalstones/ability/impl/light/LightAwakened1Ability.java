/*
 * Blinds and slows living entities around the caster and gives the caster Glowing and Speed, on a
 * 15-second cooldown in the tertiary slot. execute plays two sounds and spawns a flash and an
 * end-rod burst. It then debuffs each target in one pass and buffs the caster. All effects are
 * immediate and nothing is scheduled.
 */
package dev.norsadex.elementalstones.ability.impl.light;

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

public class LightAwakened1Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public LightAwakened1Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Flashbang";
    }

    @Override
    public Component getDescription() {
        return Component.text("Blinds all nearby enemies and grants you glowing and speed.");
    }

    @Override
    public int getCooldownMs() {
        return 15000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.TERTIARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location loc = player.getLocation();
        loc.getWorld().playSound(loc, Sound.ENTITY_FIREWORK_ROCKET_BLAST, 1.0f, 0.5f);
        loc.getWorld().playSound(loc, Sound.BLOCK_BEACON_ACTIVATE, 1.0f, 2.0f);

        // Location.add changes loc itself, so from here on loc is one block above the caster's
        // feet. The end-rod burst and the entity search are both centred there.
        loc.getWorld().spawnParticle(Particle.FLASH, loc.add(0, 1, 0), 5, 0, 0, 0, 0);
        loc.getWorld().spawnParticle(Particle.END_ROD, loc, 50, 3, 3, 3, 0.1);

        // The box reaches 6 blocks each way. World.getNearbyEntities includes the caster, and the
        // identity check keeps the caster out of the debuffs.
        for (Entity e : loc.getWorld().getNearbyEntities(loc, 6, 6, 6)) {
            if (e instanceof LivingEntity target && e != player) {
                // Blindness II for 100 ticks (5 s), then Slowness III for 60 ticks (3 s).
                target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 1));
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 2));
            }
        }

        player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 100, 0));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
    }
}
