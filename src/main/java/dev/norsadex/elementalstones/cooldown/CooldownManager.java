package dev.norsadex.elementalstones.cooldown;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cooldowns per player and id: each holds the time in ms at which it ends.
 */
public final class CooldownManager {

    private final Map<UUID, Map<String, Long>> cooldowns = new ConcurrentHashMap<>();

    public boolean isOnCooldown(UUID uuid, String id) {
        return getRemainingMs(uuid, id) > 0;
    }

    /** 0 when the id is not on cooldown. */
    public long getRemainingMs(UUID uuid, String id) {
        Long end = cooldowns.getOrDefault(uuid, Map.of()).get(id);
        return end == null ? 0 : Math.max(0, end - System.currentTimeMillis());
    }

    /** A duration of 0 ends the cooldown at once. */
    public void startCooldown(UUID uuid, String id, long ms) {
        cooldowns.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>()).put(id, System.currentTimeMillis() + ms);
    }
}
