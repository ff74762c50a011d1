/*
 * Applies Regeneration as a short hidden effect, adds Health Boost once the active stone reaches
 * phase 2, and strips both on removal. applyPassive looks up the player's stored phase through the
 * plugin's quest manager. The effects last only a few seconds, so they lapse unless applyPassive
 * is called again.
 */
package dev.norsadex.elementalstones.ability.impl.life;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;
import dev.norsadex.elementalstones.data.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LifePassive implements PassiveAbility {

    private final ElementalStonesPlugin plugin;

    public LifePassive(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Nature's Vigor";
    }

    @Override
    public String getDescription() {
        return "Passive regeneration and health boost.";
    }

    @Override
    public void applyPassive(Player player) {
        // Falls back to phase 1 when the player has no data or no active stone, which grants
        // Regeneration only.
        int phase = 1;
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        if (data != null && data.getActiveStone() != null) {
            phase = data.getStonePhase(data.getActiveStone());
        }

        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 0, true, false, false));
        if (phase >= 2) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 260, 0, true, false, false));
        }
    }

    @Override
    public void removePassive(Player player) {
        // Removes these effect types whatever their source, so Regeneration granted by another
        // ability is cleared too.
        player.removePotionEffect(PotionEffectType.REGENERATION);
        player.removePotionEffect(PotionEffectType.HEALTH_BOOST);
    }
}
