/*
 * Throws a boulder from the primary slot, with a 1.5 second cooldown. It launches a snowball that
 * looks like cobblestone along the look direction and tags it es_earth_boulder, so the
 * projectile-hit listener explodes it on impact. A repeating task on the snowball's own scheduler
 * draws a dirt and smoke trail.
 */
package dev.norsadex.elementalstones.ability.impl.earth;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class EarthActiveAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public EarthActiveAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.PRIMARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location eye = player.getEyeLocation();
        // A vector of length 2 becomes the projectile's starting velocity, 2 blocks per tick along
        // the eye direction.
        Vector dir = eye.getDirection().normalize().multiply(2.0);

        Snowball boulder = player.launchProjectile(Snowball.class, dir);
        // setItem changes only what the snowball looks like; it still flies and hits like a
        // snowball.
        boulder.setItem(new org.bukkit.inventory.ItemStack(org.bukkit.Material.COBBLESTONE));
        // This key must match, character for character, the string the hit listener checks.
        // Otherwise the boulder lands without exploding.
        boulder.setMetadata("es_earth_boulder", new FixedMetadataValue(plugin, true));

        player.playSound(player.getLocation(), org.bukkit.Sound.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 0.5f);

        // The trail starts one tick after launch and repeats every tick until the snowball is dead
        // or invalid. It runs on the boulder's own scheduler, so it goes with the boulder.
        SchedulerUtil.runEntityTaskTimer(plugin, boulder, (task) -> {
            // A snowball stops being valid once it is removed, for example after it hits, so the
            // trail ends with the boulder.
            if (boulder.isDead() || !boulder.isValid()) {
                task.cancel();
                return;
            }
            // The BLOCK particle needs block data; dirt data is passed here.
            boulder.getWorld().spawnParticle(Particle.BLOCK, boulder.getLocation(), 5, 0.2, 0.2, 0.2, 0.0, org.bukkit.Material.DIRT.createBlockData());
            boulder.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, boulder.getLocation(), 2, 0.1, 0.1, 0.1, 0.02);
        }, 1L, 1L);
    }

    @Override
    public int getCooldownMs() {
        return 1500;
    } // 1.5s

    @Override
    public String getName() {
        return "Boulder Grenade";
    }

    @Override
    public Component getDescription() {
        return Component.text("Hurl a devastating boulder.");
    }
}
