/*
 * Builds the Radiant Bolt ability. execute steps a bolt one block at a time from the caster's eyes
 * along their view. It ends at the first solid block, or at the first living entity found, which
 * it damages and sets glowing. The other methods give the name, description, a 3 s cooldown and
 * the primary slot.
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
import org.bukkit.util.Vector;

public class LightActiveAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public LightActiveAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Radiant Bolt";
    }

    @Override
    public Component getDescription() {
        return Component.text("Fire a bolt of light that burns and reveals the first enemy it hits.");
    }

    @Override
    public int getCooldownMs() {
        return 3000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.PRIMARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location start = player.getEyeLocation();
        Vector dir = start.getDirection().normalize();
        player.getWorld().playSound(start, Sound.BLOCK_BEACON_ACTIVATE, 1.0f, 2.0f);

        // The bolt travels up to 20 blocks and stops at a solid block or the first living entity.
        for (int i = 1; i <= 20; i++) {
            Location loc = start.clone().add(dir.clone().multiply(i));
            // The block test comes before the entity scan. A target near a point that lies inside
            // a solid block is not hit, and no particle is drawn there.
            if (loc.getBlock().getType().isSolid()) return;
            loc.getWorld().spawnParticle(Particle.END_ROD, loc, 3, 0.1, 0.1, 0.1, 0.01);
            // The box reaches 1 block each way from the point. If it holds several entities, the
            // one hit is whichever the world returns first.
            for (Entity e : loc.getWorld().getNearbyEntities(loc, 1, 1, 1)) {
                if (e instanceof LivingEntity target && e != player) {
                    target.damage(6.0, player);
                    // 100 ticks makes the glow last 5 seconds.
                    target.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 100, 0));
                    return;
                }
            }
        }
    }
}
