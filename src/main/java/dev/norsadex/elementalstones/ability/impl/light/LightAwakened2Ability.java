/*
 * Launches the caster in the direction they are looking, on a 15-second cooldown in the quaternary
 * slot. execute plays a spell sound and an end-rod burst, then sets the velocity once. There is no
 * damage, no collision check and no scheduled follow-up.
 */
package dev.norsadex.elementalstones.ability.impl.light;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class LightAwakened2Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public LightAwakened2Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Light Dash";
    }

    @Override
    public Component getDescription() {
        return Component.text("Dash forward as a beam of light.");
    }

    @Override
    public int getCooldownMs() {
        return 15000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUATERNARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // The caster is thrown 2.5 blocks a tick along the look direction.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // setVelocity replaces the current motion rather than adding to it. The direction includes
        // pitch, so looking straight up or down sends the caster vertically.
        player.setVelocity(player.getLocation().getDirection().normalize().multiply(2.5));
    }
}
