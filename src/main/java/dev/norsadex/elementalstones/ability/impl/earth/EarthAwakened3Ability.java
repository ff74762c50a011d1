/*
 * Builds the Stone Spikes ability. execute walks twelve points, one block apart, along the
 * caster's facing flattened to the ground, and shows stone debris at each point. It hurts and
 * lifts the living entities near each point. The hit set lives only for one call, so a target is
 * struck at most once per cast. The remaining methods give the name, description, cooldown and
 * slot.
 */
package dev.norsadex.elementalstones.ability.impl.earth;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import java.util.HashSet;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Quinary-slot line of stone spikes with a 20 s cooldown: each enemy on the line is hit once.
 */
public class EarthAwakened3Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public EarthAwakened3Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Stone Spikes";
    }

    @Override
    public Component getDescription() {
        return Component.text("Spikes of stone erupt in a line ahead, impaling and lifting enemies.");
    }

    @Override
    public int getCooldownMs() {
        return 20000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUINARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location loc = player.getLocation();
        // Zeroing Y before normalizing keeps the line level, so looking up or down does not tilt
        // the spikes. A pitch of 45° still gives full one-block steps.
        Vector dir = loc.getDirection().setY(0).normalize();
        player.getWorld().playSound(loc, Sound.BLOCK_STONE_BREAK, 1.5f, 0.5f);

        Set<Entity> hit = new HashSet<>();
        for (int i = 1; i <= 12; i++) {
            Location point = loc.clone().add(dir.clone().multiply(i));
            point.getWorld().spawnParticle(Particle.BLOCK, point, 15, 0.3, 0.8, 0.3, 0, Material.STONE.createBlockData());
            for (Entity e : point.getWorld().getNearbyEntities(point, 1.5, 2, 1.5)) {
                // The boxes around neighbouring points overlap, since they reach 1.5 out from
                // points 1 block apart, so one entity can be found several times. hit.add returns
                // false for a repeat, which skips it.
                if (e instanceof LivingEntity target && e != player && hit.add(e)) {
                    target.damage(8.0, player);
                    target.setVelocity(new Vector(0, 1.0, 0));
                }
            }
        }
    }
}
