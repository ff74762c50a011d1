// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The one flat world: grass at y 63 and stone below unless set otherwise, air above; its
 * entities; particles and sounds counted per kind instead of shown.
 */
public class World {

    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);
    private final Map<Sound, Integer> sounds = new EnumMap<>(Sound.class);

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    /**
     * One game tick: each entity's tick (effects, fire and freeze run down, projectiles move and
     * hit), then the dead leave the world; dead players stay until they respawn.
     */
    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isDead()) e.tick();
        }
        entities.removeIf(e -> e.isDead() && !(e instanceof Player));
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z,
                y < 63 ? Material.STONE : y == 63 ? Material.GRASS_BLOCK : Material.AIR));
    }

    /** Stand-in: called by an entity when it is created. */
    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /** Stand-in: called by an entity when it is removed. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /** The live entities whose boxes meet the box of half-sizes x, y, z around the location. */
    public List<Entity> getNearbyEntities(Location loc, double x, double y, double z) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities) {
            Location l = e.getLocation();
            double w = e.getWidth() / 2;
            if (e.isValid() && Math.abs(l.getX() - loc.getX()) <= x + w && Math.abs(l.getZ() - loc.getZ()) <= z + w
                    && l.getY() <= loc.getY() + y && l.getY() + e.getHeight() >= loc.getY() - y) {
                list.add(e);
            }
        }
        return list;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        return spawn(location, clazz, e -> { });
    }

    /** Creates an entity of the class at the location and hands it to the function. */
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        T entity;
        try {
            entity = clazz.getConstructor(Location.class).newInstance(location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName(), e);
        }
        function.accept(entity);
        return entity;
    }

    /** Spawns a mob of a living type. */
    public Entity spawnEntity(Location location, EntityType type) {
        if (!type.isAlive() || type == EntityType.PLAYER) throw new IllegalArgumentException("Cannot spawn " + type);
        return new LivingEntity(location, type);
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return new Item(location, item);
    }

    /**
     * An explosion of the power: living entities within twice the power take up to 7 x power + 1
     * damage, less with distance (from the source when there is one).
     */
    public boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks, Entity source) {
        spawnParticle(Particle.EXPLOSION_EMITTER, loc, 1);
        playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 4, 1);
        double radius = power * 2;
        for (Entity e : getNearbyEntities(loc, radius, radius, radius)) {
            double impact = 1 - e.getLocation().distance(loc) / radius;
            if (impact <= 0 || !(e instanceof LivingEntity le)) continue;
            le.damage((impact * impact + impact) * 7 * power + 1, source,
                    source == null ? DamageCause.BLOCK_EXPLOSION : DamageCause.ENTITY_EXPLOSION);
            if (setFire) le.setFireTicks(Math.max(le.getFireTicks(), 100));
        }
        return true;
    }

    /** A lightning strike: 5 damage and 8 seconds of fire to the living entities within 3 blocks. */
    public LightningStrike strikeLightning(Location loc) {
        LightningStrike bolt = new LightningStrike(loc, false);
        for (Entity e : getNearbyEntities(loc, 3, 3, 3)) {
            if (e instanceof LivingEntity le) {
                le.damage(5, bolt, DamageCause.LIGHTNING);
                le.setFireTicks(Math.max(le.getFireTicks(), 160));
            }
        }
        bolt.remove();
        return bolt;
    }

    /** A lightning strike that is only seen. */
    public LightningStrike strikeLightningEffect(Location loc) {
        LightningStrike bolt = new LightningStrike(loc, true);
        bolt.remove();
        return bolt;
    }

    /** The first solid block met along the direction from start, within maxDistance, or null. */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
        Vector step = direction.clone().normalize().multiply(0.05);
        Location at = start.clone();
        for (double d = 0; d <= maxDistance; d += 0.05) {
            Block block = at.getBlock();
            if (block.getType().isSolid()) return new RayTraceResult(block);
            at.add(step);
        }
        return null;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        particles.merge(particle, 1, Integer::sum);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ) {
        spawnParticle(particle, location, count);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ, double extra) {
        spawnParticle(particle, location, count);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                                  double offsetZ, T data) {
        spawnParticle(particle, location, count);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                                  double offsetZ, double extra, T data) {
        spawnParticle(particle, location, count);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.merge(sound, 1, Integer::sum);
    }

    /** Stand-in: how many times particles of the kind were spawned. */
    public int getParticleCount(Particle particle) {
        return particles.getOrDefault(particle, 0);
    }

    /** Stand-in: how many times the sound was played. */
    public int getSoundCount(Sound sound) {
        return sounds.getOrDefault(sound, 0);
    }
}
