// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.projectiles;

import org.bukkit.entity.Projectile;
import org.bukkit.util.Vector;

/**
 * Something that launches projectiles.
 */
public interface ProjectileSource {

    <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity);
}
