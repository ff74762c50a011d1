/*
 * Dashes the player along the look direction from the tertiary slot, with a 3 second cooldown. It
 * sets the player's velocity to a vector of length 3.5, plays two sounds, and spawns burst
 * particles around the start point.
 */
package dev.norsadex.elementalstones.ability.impl.air;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class AirAwakened1Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public AirAwakened1Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.TERTIARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location loc = player.getLocation();
        // getDirection includes pitch, so looking up or down makes the dash vertical as well.
        // setVelocity replaces the player's current motion rather than adding to it.
        Vector dir = loc.getDirection().normalize().multiply(3.5);
        player.setVelocity(dir);

        // Player.playSound is heard only by this player, unlike the World.playSound calls in the
        // other abilities.
        player.playSound(loc, org.bukkit.Sound.ENTITY_BAT_TAKEOFF, 2f, 0.5f);
        player.playSound(loc, org.bukkit.Sound.ENTITY_WARDEN_SONIC_BOOM, 1f, 1.5f);

        // The sonic boom is placed half the dash vector ahead, which is 1.75 blocks in front of
        // the feet. The clone leaves dir unchanged, because multiply changes the vector it is
        // called on.
        player.getWorld().spawnParticle(Particle.SONIC_BOOM, loc.clone().add(dir.clone().multiply(0.5)), 1, 0, 0, 0, 0);
        player.getWorld().spawnParticle(Particle.CLOUD, loc, 50, 1, 1, 1, 0.2);
        player.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, loc, 20, 0.5, 0.5, 0.5, 0.1);
    }

    @Override
    public int getCooldownMs() {
        return 3000;
    } // 3.0s

    @Override
    public String getName() {
        return "Wind Dash";
    }

    @Override
    public Component getDescription() {
        return Component.text("Dash forward with extreme speed.");
    }
}
