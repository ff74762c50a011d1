/*
 * A tertiary-slot forward leap on a 10 s cooldown: execute plays a low-pitched takeoff sound,
 * puffs cloud particles at the player's feet and replaces the player's velocity with a launch
 * vector.
 */
package dev.norsadex.elementalstones.ability.impl.power;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PowerAwakened1Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public PowerAwakened1Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Titan Leap"; }

    @Override
    public Component getDescription() {
        return Component.text("Leap forward with immense physical strength.");
    }

    @Override
    public int getCooldownMs() { return 10000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.TERTIARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 1.0f, 0.5f);
        player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation(), 10, 0.5, 0.1, 0.5, 0.1);

        // The unit view direction is doubled and then Y is forced to 1.0. Facing level along +x
        // gives (2, 0, 1 → 2, 1, 0). Looking straight up gives (0, 1, 0), so pitch shortens the
        // horizontal push, but the lift is always 1.0.
        Vector leap = player.getLocation().getDirection().multiply(2.0).setY(1.0);
        // setVelocity replaces the current motion rather than adding to it.
        player.setVelocity(leap);
    }
}
