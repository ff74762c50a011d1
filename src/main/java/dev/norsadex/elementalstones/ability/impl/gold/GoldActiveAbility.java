/*
 * Fires a straight beam from the player's eyes. Fifty points one block apart are sampled along the
 * look direction. Each point draws particles and hits the living entities around it with damage, a
 * lightning visual that does no harm, and five seconds of fire. No record is kept of which targets
 * were already hit. The interface methods report it as the primary slot with a 5000 ms cooldown.
 */
package dev.norsadex.elementalstones.ability.impl.gold;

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

public class GoldActiveAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public GoldActiveAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean isUnlocked(StoneData stoneData) {
        return true; // Primary ability for GOLD
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Beam visualization along the look direction
        player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_SHOOT, 1.0f, 0.5f);
        
        Location start = player.getEyeLocation();
        // Normalizing makes multiply(i) step exactly i blocks, so the samples run from the eye
        // position out to 49 blocks.
        Vector dir = start.getDirection().normalize();
        
        // Damage players/mobs in a line (simple distance check)
        for(int i=0; i<50; i++) {
            // Both start and dir are cloned before add and multiply, which change the object they
            // are called on; without the clones the offsets would build up and the beam would
            // curve away from the look direction.
            Location loc = start.clone().add(dir.clone().multiply(i));
            loc.getWorld().spawnParticle(Particle.END_ROD, loc, 10, 0.5, 0.5, 0.5, 0.05);
            loc.getWorld().spawnParticle(Particle.EXPLOSION, loc, 1, 0, 0, 0, 0);
            
            // Check collision and effects
            for(Entity e : loc.getWorld().getNearbyEntities(loc, 2, 2, 2)) {
                if(e instanceof LivingEntity target && e != player) {
                    target.damage(50.0, player);
                    target.getWorld().strikeLightningEffect(target.getLocation());
                    target.setFireTicks(100);
                }
            }
        }
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.PRIMARY;
    }

    @Override
    public String getName() {
        return "Golden Annihilation";
    }

    @Override
    public Component getDescription() {
        return Component.text("Fires a devastating beam of pure energy.");
    }

    @Override
    public int getCooldownMs() {
        return 5000;
    }
}
