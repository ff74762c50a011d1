/*
 * Fires a wind blast along the player's look direction from the primary slot, with a 1.5 second
 * cooldown. Ten sample points are spaced one block apart. At each point the code spawns particles,
 * then pushes and damages every other entity found near that point.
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
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class AirActiveAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public AirActiveAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.PRIMARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location loc = player.getLocation();
        // Normalizing makes dir a unit vector, so multiply(i) puts sample point i exactly i blocks
        // ahead. The points run from 1 to 10 blocks out and are raised one block.
        Vector dir = loc.getDirection().normalize();

        player.getWorld().playSound(loc, Sound.ITEM_TRIDENT_RIPTIDE_2, 1.5f, 0.5f);

        for (int i = 1; i <= 10; i++) {
            // Both clones are needed because Location.add and Vector.multiply change the object
            // they are called on. Without them, the offsets would pile up on loc and dir from one
            // loop pass to the next.
            Location partLoc = loc.clone().add(dir.clone().multiply(i)).add(0, 1, 0);
            player.getWorld().spawnParticle(Particle.CLOUD, partLoc, 20, 1, 1, 1, 0.2);
            player.getWorld().spawnParticle(Particle.SWEEP_ATTACK, partLoc, 1, 0.5, 0.5, 0.5, 0.1);
            player.getWorld().spawnParticle(Particle.SPIT, partLoc, 5, 0.5, 0.5, 0.5, 0.1);

            // Each search box reaches 2.5 blocks out, but the points are only 1 block apart. So
            // one entity can be found at several points in a single cast, and it then has its
            // velocity set and damage requested once for each of those points.
            for (org.bukkit.entity.Entity entity : player.getWorld().getNearbyEntities(partLoc, 2.5, 2.5, 2.5)) {
                if (entity != player) {
                    // Knockback points away from the cast origin, not from the sample point. Its
                    // horizontal length is 2.5, and then Y is forced to 0.8. For example, an
                    // entity 3 blocks east gives (3,0,0), then (1,0,0), then (2.5,0,0), and
                    // finally (2.5,0.8,0).
                    Vector knockback = entity.getLocation().toVector().subtract(loc.toVector()).normalize().multiply(2.5).setY(0.8);
                    entity.setVelocity(knockback);
                    if (entity instanceof org.bukkit.entity.LivingEntity le) {
                        le.damage(5.0, player);
                    }
                }
            }
        }
    }

    @Override
    public int getCooldownMs() {
        return 1500;
    } // 1.5s

    @Override
    public String getName() {
        return "Gale Gust";
    }

    @Override
    public Component getDescription() {
        return Component.text("A powerful burst of wind that damages and knocks enemies back.");
    }
}
