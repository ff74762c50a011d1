/*
 * Applies a one-time crowd control to every living entity other than the caster inside a box
 * around the player. Each target gets very high slowness, a jump block through EffectUtil,
 * blindness and weakness, all lasting 600 ticks. Nothing is scheduled here, so the freeze ends
 * only when the effects and the jump block run out. Reported as the secondary slot with a 45
 * second cooldown.
 */
package dev.norsadex.elementalstones.ability.impl.gold;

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

public class GoldUltimateAbility implements Ability {

    private final ElementalStonesPlugin plugin;

    public GoldUltimateAbility(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean isUnlocked(StoneData stoneData) {
        return true; // Secondary ability
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Freeze all nearby entities (Time Stop effect)
        player.getWorld().playSound(player.getLocation(), Sound.BLOCK_BELL_RESONATE, 2.0f, 0.5f);
        player.getWorld().spawnParticle(Particle.SONIC_BOOM, player.getLocation(), 1, 0, 0, 0, 0);
        
        // Distances of 30 in each direction give a 60-block cube. Entities are collected once, so
        // anything that walks in afterwards is not affected.
        for(Entity e : player.getNearbyEntities(30, 30, 30)) {
            if(e instanceof LivingEntity target && target != player) {
                // Extreme Slowness and no jumping pin targets in place
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 600, 127, false, false, false));
                // The same 600 ticks are passed here, so the jump block lasts as long as the
                // potions.
                EffectUtil.stopJumping(plugin, target, 600L);
                target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 600, 0, false, false, false));
                target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 600, 127, false, false, false));
                target.sendMessage("§eTime has stopped...");
            }
        }
        // The caster gets this message even when no entity was in range.
        player.sendMessage("§eYou have frozen time for 30 seconds!");
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.SECONDARY;
    }

    @Override
    public String getName() {
        return "Chrono Stasis";
    }

    @Override
    public Component getDescription() {
        return Component.text("Freezes all nearby entities for 30 seconds.");
    }

    @Override
    public int getCooldownMs() {
        return 45000;
    }
}
