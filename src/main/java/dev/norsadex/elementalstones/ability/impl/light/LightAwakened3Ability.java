/*
 * Damages every living entity near the caster and shows a harmless lightning visual on each, on a
 * 15-second cooldown in the quinary slot. execute plays a spell sound and an end-rod burst, then
 * loops once over the nearby entities.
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

public class LightAwakened3Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public LightAwakened3Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Heavenly Smite";
    }

    @Override
    public Component getDescription() {
        return Component.text("Smite enemies with holy light.");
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
        // Lightning (visual only) strikes each living entity within 8 blocks, which takes 8 damage.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // Entity.getNearbyEntities excludes the caster. The box is 8 blocks sideways but only 4 up
        // and down, and other players are hit as well as mobs.
        for (Entity e : player.getNearbyEntities(8, 4, 8)) {
            if (e instanceof LivingEntity target) {
                target.getWorld().strikeLightningEffect(target.getLocation());
                // Passing the caster as the source credits the damage to them. 8 health is four
                // hearts before armour and other reductions.
                target.damage(8.0, player);
            }
        }
    }
}
