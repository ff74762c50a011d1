/*
 * A primary-slot two-press rewind on a 12 s cooldown. The first press records the player's
 * location, health and time in a per-player map and clears the slot cooldown so a second press is
 * possible. A press within 5 s of the mark teleports the player back, restores the saved health
 * and drops the mark. A later press simply records a fresh mark.
 */
package dev.norsadex.elementalstones.ability.impl.time;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class TimeActiveAbility implements Ability {
    private final ElementalStonesPlugin plugin;
    /**
     * One mark per player UUID. An entry is removed when it is used, and a stale one is
     * overwritten by the next press.
     */
    private final Map<UUID, TimeMark> marks = new HashMap<>();

    public TimeActiveAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Time Rewind"; }

    @Override
    public Component getDescription() {
        return Component.text("Mark your position and health. Activate again to rewind.");
    }

    @Override
    public int getCooldownMs() { return 12000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.PRIMARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        UUID uuid = player.getUniqueId();
        // Marks are timed with the wall clock in milliseconds, independent of server ticks.
        long now = System.currentTimeMillis();

        // The rewind window is strict. For example, with a mark at t=1000, a press at t=5999
        // rewinds (4999 < 5000), while a press at t=6000 records a new mark instead.
        if (marks.containsKey(uuid) && now - marks.get(uuid).timestamp < 5000L) {
            TimeMark mark = marks.remove(uuid);
            // The saved Location is used as stored, so the player returns to that spot and facing
            // even after moving far away.
            player.teleport(mark.location);
            // Saved health is capped at 20.0; a mark taken at 24.0 health restores 20.0.
            player.setHealth(Math.min(20.0, mark.health));
            
            // The sound and particles are played after the teleport, so they appear at the rewind
            // destination.
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.5f);
            player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation(), 100, 1, 1, 1, 0.1);
        } else {
            // The mark captures the current location and health with the same timestamp used for
            // the window check.
            marks.put(uuid, new TimeMark(player.getLocation(), player.getHealth(), now));
            player.getWorld().playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1.0f, 2.0f);
            player.getWorld().spawnParticle(Particle.ENCHANT, player.getLocation(), 50, 0.5, 1, 0.5, 0.1);
            player.sendMessage(Component.text("§dTime marked! Activate again within 5s to rewind."));
            // Marking resets the cooldown that AbilityManager started under this type and slot, so
            // the second press can rewind; the rewind branch keeps the full cooldown.
            plugin.getCooldownManager().startCooldown(uuid, stoneData.getType().name() + "_" + getSlot().name(), 0L);
        }
    }

    /**
     * Plain holder for one mark: where the player stood, their health then and when the mark was
     * made in milliseconds.
     */
    private static class TimeMark {
        Location location;
        double health;
        long timestamp;

        TimeMark(Location location, double health, long timestamp) {
            this.location = location;
            this.health = health;
            this.timestamp = timestamp;
        }
    }
}
