// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

/**
 * A projectile: each tick it moves in a straight line by its velocity; when it enters a solid
 * block or the box of a living entity other than its shooter, ProjectileHitEvent fires and it is
 * removed.
 */
public class Projectile extends Entity {

    private ProjectileSource shooter;

    protected Projectile(Location location, EntityType type) {
        super(location, type);
    }

    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }

    @Override
    public void tick() {
        super.tick();
        Vector velocity = getVelocity();
        int steps = (int) Math.ceil(velocity.length() / 0.1);
        Vector step = velocity.multiply(1.0 / Math.max(steps, 1));
        Location at = getLocation();
        for (int i = 0; i < steps; i++) {
            at.add(step);
            Entity target = null;
            for (Entity e : getWorld().getNearbyEntities(at, 0, 0, 0)) {
                if (e instanceof LivingEntity && e != shooter) {
                    target = e;
                    break;
                }
            }
            Block block = at.getBlock();
            if (target != null || block.getType().isSolid()) {
                teleport(at);
                hit(target, target == null ? block : null);
                return;
            }
        }
        teleport(at);
    }

    /** Fires ProjectileHitEvent and removes the projectile. */
    protected void hit(Entity entity, Block block) {
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(this, entity, block));
        remove();
    }
}
