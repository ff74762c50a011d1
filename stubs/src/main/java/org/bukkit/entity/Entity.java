// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An entity in the world: id, type, location, velocity (kept, not applied), fire and freeze ticks
 * and metadata. It joins its world when created and leaves it when removed.
 */
public class Entity {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector();
    private final Map<String, MetadataValue> metadata = new HashMap<>();
    private boolean removed;
    private boolean persistent = true;
    private int ticksLived;
    private int fireTicks;
    private int freezeTicks;
    private float fallDistance;

    protected Entity(Location location, EntityType type, UUID uuid) {
        this.location = location.clone();
        this.type = type;
        this.uuid = uuid;
        location.getWorld().addEntity(this);
    }

    protected Entity(Location location, EntityType type) {
        this(location, type, UUID.randomUUID());
    }

    /** One game tick: the entity ages and its fire and freeze ticks run down. */
    public void tick() {
        ticksLived++;
        if (fireTicks > 0) fireTicks--;
        freezeTicks = Math.max(0, freezeTicks - 2);
    }

    public int getEntityId() { return id; }
    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public int getTicksLived() { return ticksLived; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public void setFreezeTicks(int ticks) { freezeTicks = ticks; }
    public void setFallDistance(float distance) { fallDistance = distance; }
    public void setPersistent(boolean persistent) { this.persistent = persistent; }

    /** Width of the entity's box, centred on its location. */
    public double getWidth() { return 0.25; }

    /** Height of the entity's box, from its location up. */
    public double getHeight() { return 0.25; }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    /** True when the block just below the feet is solid. */
    public boolean isOnGround() {
        return location.clone().subtract(0, 0.05, 0).getBlock().getType().isSolid();
    }

    public boolean isInWater() {
        return location.getBlock().getType() == Material.WATER;
    }

    /** The other entities whose boxes meet the box of half-sizes x, y, z around this one. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = getWorld().getNearbyEntities(location, x, y, z);
        list.remove(this);
        return list;
    }

    /** Only players read messages; other entities ignore them. */
    public void sendMessage(String message) {
    }

    public void remove() {
        removed = true;
        getWorld().removeEntity(this);
    }

    public boolean isDead() {
        return removed;
    }

    public boolean isValid() {
        return !isDead();
    }

    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void removeMetadata(String key, Plugin owningPlugin) {
        MetadataValue value = metadata.get(key);
        if (value != null && value.getOwningPlugin() == owningPlugin) metadata.remove(key);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ",type=" + type + "}";
    }
}
