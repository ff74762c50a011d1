/*
 * Builds the Updraft ability. execute plays a wind sound and a cloud burst at the caster, then
 * launches and hurts every living entity near them. The other methods report its slot, cooldown,
 * name and description to the code that runs abilities.
 */
package dev.norsadex.elementalstones.ability.impl.air;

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
import org.bukkit.util.Vector;

/**
 * Quaternary-slot updraft with a 12 s cooldown: throws nearby enemies into the air.
 */
public class AirAwakened2Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public AirAwakened2Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUATERNARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location loc = player.getLocation();
        player.getWorld().playSound(loc, Sound.ENTITY_BREEZE_WIND_BURST, 1.5f, 1.0f);
        player.getWorld().spawnParticle(Particle.CLOUD, loc, 60, 4, 0.5, 4, 0.2);

        // getNearbyEntities takes half-sizes and leaves out the caster. The box therefore reaches
        // 6 blocks each way across and 3 up and down, and it catches any living entity, not only
        // hostile ones.
        for (Entity entity : player.getNearbyEntities(6, 3, 6)) {
            if (entity instanceof LivingEntity target) {
                // The velocity replaces the target's motion, so it rises straight up at 1.5 blocks
                // per tick with no sideways drift.
                target.setVelocity(new Vector(0, 1.5, 0));
                target.damage(4.0, player);
            }
        }
    }

    @Override
    public int getCooldownMs() {
        return 12000;
    } // 12s

    @Override
    public String getName() {
        return "Updraft";
    }

    @Override
    public Component getDescription() {
        return Component.text("A rising wind that hurls nearby enemies into the air.");
    }
}
