/*
 * Grants a timed ascension: flight through the plugin's flight manager, plus resistance and fire
 * resistance, with a delayed task that takes the flight away after 1200 ticks. The flight manager
 * is the shared state. execute will not start while the manager already reports flight for the
 * player, and the delayed task clears only flight it still finds set. Reported as the tertiary
 * slot with a 90 second cooldown.
 */
package dev.norsadex.elementalstones.ability.impl.gold;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class GoldAwakened1Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public GoldAwakened1Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean isUnlocked(StoneData stoneData) {
        return true; 
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Grants true flight (Creative flight) for 1 minute (1200 ticks)
        if (plugin.getFlightManager().hasCreativeFlight(player)) {
            // Returning here stops a second ascension, and a second removal timer, from being
            // stacked on one that is still active.
            return; // Already flying or similar
        }

        plugin.getFlightManager().setCreativeFlight(player, true);
        // Amplifier 255 is the highest potion level. The 1200-tick duration matches the runnable's
        // delay, so the effects run out about when flight is removed. The flags hide ambient and
        // particle visuals but keep the effect icon.
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 1200, 255, false, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1200, 255, false, false, true));
        
        player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.TOTEM_OF_UNDYING, player.getLocation(), 50, 1, 1, 1, 0.5);
        player.sendMessage("§6You have ascended! Flight and Invulnerability granted for 60 seconds.");

        // Deactivate after 1 minute
        new BukkitRunnable() {
            @Override
            public void run() {
                // Checking again skips the removal and the messages if flight was already cleared
                // during the minute.
                if (plugin.getFlightManager().hasCreativeFlight(player)) {
                    plugin.getFlightManager().setCreativeFlight(player, false);
                    // Flight is reset even for a player who has gone offline; only the message and
                    // the sound need the player online.
                    if (player.isOnline()) {
                        player.sendMessage("§cYour ascension has ended.");
                        player.playSound(player.getLocation(), Sound.ENTITY_BAT_DEATH, 1.0f, 1.0f);
                    }
                }
            }
        }.runTaskLater(plugin, 1200L);
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.TERTIARY;
    }

    @Override
    public String getName() {
        return "Divine Ascension";
    }

    @Override
    public Component getDescription() {
        return Component.text("Grants true flight and complete invulnerability for 60 seconds.");
    }

    @Override
    public int getCooldownMs() {
        return 90000;
    }
}
