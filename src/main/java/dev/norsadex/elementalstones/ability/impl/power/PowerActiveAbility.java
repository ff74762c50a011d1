/*
 * A primary-slot punch with a 5 s cooldown. On execute it plays a knockback sound and shows one
 * explosion particle two blocks ahead along the player's view. It then pushes and damages each
 * living entity in a 3-block box around the player that the player has line of sight to.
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

public class PowerActiveAbility implements Ability {
    private final ElementalStonesPlugin plugin;

    public PowerActiveAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Power Strike"; }

    @Override
    public Component getDescription() {
        return Component.text("A heavy punch that knocks back enemies in front of you.");
    }

    @Override
    public int getCooldownMs() { return 5000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.PRIMARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PLAYER_ATTACK_KNOCKBACK, 1.0f, 1.0f);
        // The particle sits at the feet location shifted by twice the unit view direction, so
        // looking level it appears two blocks ahead at foot height.
        player.getWorld().spawnParticle(Particle.EXPLOSION, player.getLocation().add(player.getLocation().getDirection().multiply(2)), 1);

        for (Entity ent : player.getNearbyEntities(3, 3, 3)) {
            // Targets are filtered by line of sight only, not by facing, so a visible entity
            // beside or behind the player inside the box is hit too.
            if (ent instanceof LivingEntity target && player.hasLineOfSight(target)) {
                // The unit view direction is scaled to 1.5 and its Y is then overwritten with 0.5.
                // For example, facing level along +x gives (1.5, 0.5, 0), and every target gets
                // the same lift whatever the pitch.
                Vector push = player.getLocation().getDirection().normalize().multiply(1.5).setY(0.5);
                target.setVelocity(push);
                // The 5.0 damage is credited to the player, after the push has been set.
                target.damage(5.0, player);
            }
        }
    }
}
