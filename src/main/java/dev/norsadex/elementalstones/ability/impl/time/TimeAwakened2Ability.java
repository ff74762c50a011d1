/*
 * A quaternary-slot short-range blink on a 15 s cooldown. Execute plays a spell sound and end-rod
 * particles at the starting point, then teleports the player six blocks along their horizontal
 * facing.
 */
package dev.norsadex.elementalstones.ability.impl.time;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class TimeAwakened2Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public TimeAwakened2Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Temporal Dash"; }

    @Override
    public Component getDescription() {
        return Component.text("Dash forward in time.");
    }

    @Override
    public int getCooldownMs() { return 15000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.QUATERNARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // The caster blinks 6 blocks ahead on the level, unless a solid block is there.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        // The particles are spawned before the teleport, so they mark the point the player left,
        // one block above the feet.
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // Zeroing Y and renormalising keeps the distance at 6 whatever the pitch. For example,
        // facing +z and looking down at 45° still gives an offset of (0, 0, 6).
        Location to = player.getLocation().add(player.getLocation().getDirection().setY(0).normalize().multiply(6));
        // Only the single block at the destination's feet is tested. If it is solid the ability
        // does nothing beyond the effects, and the cooldown logic is unaffected here.
        if (!to.getBlock().getType().isSolid()) player.teleport(to);
    }
}
