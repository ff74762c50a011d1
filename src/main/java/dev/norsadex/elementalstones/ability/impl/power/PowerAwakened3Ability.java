/*
 * A quinary-slot area attack on a 15 s cooldown. Execute plays a low golem attack sound and one
 * explosion particle at the player. It then throws every other living entity in a 5-block box
 * straight up and damages it.
 */
package dev.norsadex.elementalstones.ability.impl.power;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PowerAwakened3Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public PowerAwakened3Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Ground Smash"; }

    @Override
    public Component getDescription() {
        return Component.text("Smash the ground to launch nearby enemies into the air.");
    }

    @Override
    public int getCooldownMs() { return 15000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.QUINARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_IRON_GOLEM_ATTACK, 1.0f, 0.5f);
        player.getWorld().spawnParticle(Particle.EXPLOSION, player.getLocation(), 1);

        // Half-extents of 5 on each axis make a 10×10×10 box centred on the player. Unlike Power
        // Strike there is no line-of-sight test, so targets behind walls are hit.
        for (Entity ent : player.getNearbyEntities(5, 5, 5)) {
            // The caster is excluded explicitly so the smash never launches or damages the player
            // using it.
            if (ent instanceof LivingEntity target && target != player) {
                // Replacing velocity with (0, 1.2, 0) cancels any horizontal motion the target had
                // and sends it straight up.
                target.setVelocity(new Vector(0, 1.2, 0));
                // The 8.0 damage is credited to the player, after the launch velocity is set.
                target.damage(8.0, player);
            }
        }
    }
}
