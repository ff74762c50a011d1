/*
 * Runs a 30 second aura as 60 separate pulses, all queued up front with delays of 0, 10 and so on
 * up to 590. Each pulse reads the player's position again. It gives the player short regeneration,
 * and gives every other living entity within 15 blocks short wither and glowing. The effects last
 * 40 ticks, so each pulse renews them before they expire, and they wear off 40 ticks after the
 * last pulse. Reported as the quinary slot with a 60 second cooldown.
 */
package dev.norsadex.elementalstones.ability.impl.gold;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GoldAwakened3Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public GoldAwakened3Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean isUnlocked(StoneData stoneData) {
        return true;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // "Golden Domain" - Regeneration and Debuff Field
        player.getWorld().playSound(player.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 2.0f, 2.0f);
        
        for(int i=0; i<60; i++) { // 30 seconds
            SchedulerUtil.runEntityTaskLater(plugin, player, () -> {
               // The check runs inside every pulse, so a player who dies or leaves skips only the
               // pulses that fall during that time; later pulses still apply once the player is
               // back and alive.
               if(!player.isOnline() || player.isDead()) return;
               
               // Visual aura
               player.getWorld().spawnParticle(Particle.WAX_ON, player.getLocation(), 100, 10, 2, 10, 0.1);
               
               // Buff self
               player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 4, false, false, false));
               
               // Debuff nearby
               for(Entity e : player.getNearbyEntities(15, 15, 15)) {
                   if(e instanceof LivingEntity target && target != player) {
                       target.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 40, 4, false, false, false));
                       target.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 40, 0, false, false, false));
                   }
               }
            }, i * 10L);
        }
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUINARY;
    }

    @Override
    public String getName() {
        return "Golden Domain";
    }

    @Override
    public Component getDescription() {
        return Component.text("Creates an aura that heals you and withers enemies for 30 seconds.");
    }

    @Override
    public int getCooldownMs() {
        return 60000;
    }
}
