// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * A fireball: it flies along its direction one block a tick and explodes where it hits.
 */
public class Fireball extends Projectile {

    private float yield = 1;
    private boolean incendiary;

    public Fireball(Location location) {
        super(location, EntityType.FIREBALL);
    }

    public void setDirection(Vector direction) { setVelocity(direction.clone().normalize()); }
    public void setYield(float yield) { this.yield = yield; }
    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }

    @Override
    protected void hit(Entity entity, Block block) {
        super.hit(entity, block);
        getWorld().createExplosion(getLocation(), yield, incendiary, true, this);
    }
}
