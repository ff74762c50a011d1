/*
 * Turns a thrown boulder into an explosion when it lands. It handles projectile hits, skips
 * anything that is not a snowball tagged es_earth_boulder, and creates an explosion of power 3.0
 * at the boulder's location, with fire off and block breaking on, credited to the shooter.
 */
package dev.norsadex.elementalstones.ability.impl.earth;

import dev.norsadex.elementalstones.ElementalStonesPlugin;

import org.bukkit.Location;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class EarthAbilityListener implements Listener {

    private final ElementalStonesPlugin plugin;

    public EarthAbilityListener(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBoulderHit(ProjectileHitEvent event) {
        if (!(event.getEntity() instanceof Snowball boulder)) return;
        // The tag is set when the boulder is launched. Without this check, every snowball hit
        // would explode.
        if (!boulder.hasMetadata("es_earth_boulder")) return;

        Location loc = boulder.getLocation();
        org.bukkit.entity.Entity shooter = (org.bukkit.entity.Entity) boulder.getShooter();

        loc.getWorld().createExplosion(loc, 3.0f, false, true, shooter);
    }
}
