/*
 * Roots every living entity near the caster with heavy Slowness plus a jump block, on a 15-second
 * cooldown in the quaternary slot. execute plays a spell sound and an end-rod burst, then walks
 * the nearby entities once. The jump block is delegated to EffectUtil.stopJumping with the same 80
 * the slowness duration uses.
 */
package dev.norsadex.elementalstones.ability.impl.life;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.EffectUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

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
        // Roots every living entity within 6 blocks: Slowness VII for 4 s.
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_CAST_SPELL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.END_ROD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        // Entity.getNearbyEntities leaves out the caster. The box reaches only 3 blocks up and
        // down, and no other filter applies, so other players are rooted as well.
        for (Entity e : player.getNearbyEntities(6, 3, 6)) {
            if (e instanceof LivingEntity target) {
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 80, 6));
                EffectUtil.stopJumping(plugin, target, 80L);
            }
        }
    }
}
