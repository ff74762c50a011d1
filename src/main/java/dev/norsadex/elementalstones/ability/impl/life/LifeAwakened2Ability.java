package dev.norsadex.elementalstones.ability.impl.life;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class LifeAwakened2Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public LifeAwakened2Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Nature's Root";
    }

    @Override
    public Component getDescription() {
        return Component.text("Root enemies to the ground.");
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
        // Only plays a cast sound and an end-rod burst one block above the feet. No entity is
        // affected and stoneData is not read.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
    }
}
