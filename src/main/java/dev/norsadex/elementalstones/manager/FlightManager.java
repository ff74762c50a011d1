/*
 * Tracks flight flags for each player and pushes them onto the player's allow-flight and flying
 * state. Each setter changes one flag and calls update at once. Update allows flight when free
 * flight is on or a double jump is armed, and forces flying to match free flight. States are
 * created on first use for each UUID and kept in a plain map.
 */
package dev.norsadex.elementalstones.manager;

import dev.norsadex.elementalstones.ElementalStonesPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class FlightManager {
    private final ElementalStonesPlugin plugin;
    private final Map<UUID, FlightState> states = new HashMap<>();

    public static class FlightState {
        public boolean creativeFlight = false;       // Free flight enabled
        public boolean doubleJumpArmed = false;      // Double jump ready
        public boolean onGround = true;              // Ground tracking for double jump
    }

    public FlightManager(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    public FlightState get(Player player) {
        return states.computeIfAbsent(player.getUniqueId(), id -> new FlightState());
    }

    public void update(Player player) {
        // Creative and spectator players are left alone, so the game mode's own flight is not
        // overridden.
        if (player.getGameMode() == GameMode.CREATIVE ||
                player.getGameMode() == GameMode.SPECTATOR) return;

        FlightState s = get(player);
        boolean allow = s.creativeFlight || s.doubleJumpArmed;
        // Allow-flight is synced before flying is set, because Bukkit rejects setFlying(true)
        // while flight is not allowed. An armed double jump with free flight off allows flight but
        // keeps flying forced off.
        if (player.getAllowFlight() != allow) player.setAllowFlight(allow);
        if (!s.creativeFlight && player.isFlying()) player.setFlying(false);
        if (s.creativeFlight && !player.isFlying()) player.setFlying(true);
    }

    public void setCreativeFlight(Player player, boolean active) {
        get(player).creativeFlight = active;
        update(player);
    }

    public boolean hasCreativeFlight(Player player) {
        return get(player).creativeFlight;
    }

    public void setDoubleJumpArmed(Player player, boolean armed) {
        get(player).doubleJumpArmed = armed;
        update(player);
    }
}
