/*
 * Heals the caster and nearby players by a fixed amount in one step, on a 15-second cooldown in
 * the secondary slot. execute plays a spell sound and an end-rod burst, then sets health directly
 * instead of applying an effect. The heal is therefore instant and leaves no effect behind to
 * remove.
 */
package dev.norsadex.elementalstones.ability.impl.life;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class LifeUltimateAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public LifeUltimateAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Healing Blossom";
    }

    @Override
    public Component getDescription() {
        return Component.text("Heal allies in a large radius.");
    }

    @Override
    public int getCooldownMs() {
        return 15000;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.SECONDARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // The caster and every player within 12 blocks are healed by 8 health at once.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // World.getNearbyEntities includes the caster, and only players pass the test below.
        for (Entity e : player.getWorld().getNearbyEntities(player.getLocation(), 12, 12, 12)) {
            if (e instanceof Player ally) {
                // Clamped to the maximum because Bukkit rejects health above it. For example, 15
                // of 20 becomes 20, not 23.
                ally.setHealth(Math.min(ally.getMaxHealth(), ally.getHealth() + 8.0));
            }
        }
    }
}
