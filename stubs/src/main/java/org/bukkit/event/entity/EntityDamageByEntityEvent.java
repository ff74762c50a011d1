// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Damage dealt by another entity. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
