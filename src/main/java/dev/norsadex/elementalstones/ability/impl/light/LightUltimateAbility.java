/*
 * Blinds living entities around the caster, on a 15-second cooldown in the secondary slot. execute
 * plays a spell sound and an end-rod burst at chest height, then gives each target a single
 * Blindness effect. Unlike the tertiary Flashbang, it adds no slowness and no caster buffs.
 */
package dev.norsadex.elementalstones.ability.impl.light;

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

public class LightUltimateAbility implements Ability {
    private final ElementalStonesPlugin plugin;

    public LightUltimateAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Flashbang";
    }

    @Override
    public Component getDescription() {
        return Component.text("Blinds nearby enemies.");
    }

    @Override
    public int getCooldownMs() {
        return 15000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.SECONDARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Every living entity within 8 blocks is blinded for 5 s.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // Entity.getNearbyEntities excludes the caster, and the box spans 8 blocks in all three
        // directions. No team check applies, so nearby players are blinded too.
        for (Entity e : player.getNearbyEntities(8, 8, 8)) {
            if (e instanceof LivingEntity target) {
                // Amplifier 0 is level I, the weakest Blindness.
                target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
            }
        }
    }
}
