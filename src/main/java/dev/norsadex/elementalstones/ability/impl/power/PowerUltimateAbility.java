/*
 * Builds the Shockwave ability. execute plays an explosion, then for each living entity near the
 * caster it sets a velocity pointing away from the caster's feet and deals 10 damage. The other
 * methods give the name, description, cooldown and slot.
 */
package dev.norsadex.elementalstones.ability.impl.power;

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

/**
 * Secondary-slot shockwave with a 15 s cooldown that hurls every living entity nearby away from the
 * caster.
 */
public class PowerUltimateAbility implements Ability {
    private final ElementalStonesPlugin plugin;

    public PowerUltimateAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Shockwave"; }

    @Override
    public Component getDescription() {
        return Component.text("Unleash a shockwave of raw force that hurls nearby enemies away.");
    }

    @Override
    public int getCooldownMs() { return 15000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.SECONDARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location center = player.getLocation();
        player.getWorld().playSound(center, Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 0.7f);
        player.getWorld().spawnParticle(Particle.EXPLOSION, center, 10, 3, 0.5, 3, 0);

        // Half-sizes 8, 4, 8 give a box 16 blocks across and 8 tall, and the caster is left out.
        for (Entity ent : player.getNearbyEntities(8, 4, 8)) {
            if (ent instanceof LivingEntity target) {
                // The away vector is normalized in 3D before Y is overwritten, so a height
                // difference takes from the push. A target 3 across and 4 above gets (0.6, 0.8, 0)
                // × 2 = (1.2, 1.6, 0), then Y becomes 0.6, leaving 1.2 sideways instead of 2.
                target.setVelocity(target.getLocation().toVector().subtract(center.toVector()).normalize().multiply(2.0).setY(0.6));
                target.damage(10.0, player);
            }
        }
    }
}
