// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A mob or player: health, damage and death through events, potion effects that run out, and
 * burning (1 damage a second unless it has fire resistance). Mobs spawned by type are plain
 * living entities of that type.
 */
public class LivingEntity extends Entity implements ProjectileSource {

    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private double health = getMaxHealth();
    private boolean dead;
    private boolean swimming;
    private Player killer;

    public LivingEntity(Location location, EntityType type) {
        super(location, type);
    }

    protected LivingEntity(Location location, EntityType type, UUID uuid) {
        super(location, type, uuid);
    }

    @Override
    public void tick() {
        super.tick();
        effects.replaceAll((type, effect) -> effect.tick());
        effects.values().removeIf(effect -> effect.getDuration() <= 0);
        if (getFireTicks() > 0 && getFireTicks() % 20 == 0 && !hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) {
            damage(1, null, DamageCause.FIRE_TICK);
        }
    }

    @Override
    public double getWidth() { return 0.6; }

    @Override
    public double getHeight() { return 1.8; }

    public double getEyeHeight() { return 1.62; }

    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    public double getHealth() { return health; }
    public double getMaxHealth() { return 20; }
    public boolean isSwimming() { return swimming; }

    /** The player that last damaged this entity, or null. */
    public Player getKiller() { return killer; }

    /** Sets the health; at 0 the entity dies. */
    public void setHealth(double health) {
        this.health = Math.min(health, getMaxHealth());
        if (this.health <= 0 && !dead) die();
    }

    public void damage(double amount) {
        damage(amount, null, DamageCause.CUSTOM);
    }

    public void damage(double amount, Entity source) {
        damage(amount, source, source == null ? DamageCause.CUSTOM : DamageCause.ENTITY_ATTACK);
    }

    /**
     * Stand-in: damage of a cause, through EntityDamageEvent (EntityDamageByEntityEvent with a
     * source); a player source, or a projectile a player shot, becomes the killer.
     */
    public void damage(double amount, Entity source, DamageCause cause) {
        if (isDead()) return;
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, cause, amount)
                : new EntityDamageByEntityEvent(source, this, cause, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        if (source instanceof Projectile p && p.getShooter() instanceof Player shooter) killer = shooter;
        if (source instanceof Player p) killer = p;
        setHealth(Math.max(0, health - event.getDamage()));
    }

    /** Death: EntityDeathEvent (PlayerDeathEvent for a player), then the drops fall. */
    protected void die() {
        dead = true;
        List<ItemStack> drops = new ArrayList<>();
        EntityDeathEvent event = deathEvent(drops);
        Bukkit.getPluginManager().callEvent(event);
        for (ItemStack drop : event.getDrops()) getWorld().dropItemNaturally(getLocation(), drop);
    }

    protected EntityDeathEvent deathEvent(List<ItemStack> drops) {
        return new EntityDeathEvent(this, drops);
    }

    /** Stand-in: brings a dead entity back with full health and no effects. */
    protected void revive() {
        dead = false;
        health = getMaxHealth();
        effects.clear();
        setFireTicks(0);
        setFreezeTicks(0);
        setFallDistance(0);
        killer = null;
    }

    @Override
    public boolean isDead() {
        return dead || super.isDead();
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /** True when no solid block lies on the line between the two eye positions. */
    public boolean hasLineOfSight(Entity other) {
        Location from = getEyeLocation();
        Location to = other instanceof LivingEntity le ? le.getEyeLocation() : other.getLocation();
        Vector dir = to.toVector().subtract(from.toVector());
        double distance = dir.length();
        return distance == 0 || getWorld().rayTraceBlocks(from, dir, distance) == null;
    }

    /** The first solid block along the look direction from the eyes, within maxDistance. */
    public RayTraceResult rayTraceBlocks(double maxDistance) {
        Location eye = getEyeLocation();
        return getWorld().rayTraceBlocks(eye, eye.getDirection(), maxDistance);
    }

    /** Spawns the projectile at the eyes with this velocity and this entity as shooter. */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        T p = getWorld().spawn(getEyeLocation(), projectile);
        p.setShooter(this);
        p.setVelocity(velocity);
        return p;
    }
}
