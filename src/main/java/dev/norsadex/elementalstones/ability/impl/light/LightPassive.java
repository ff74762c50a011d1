/*
 * Keeps the player Glowing and, from stone phase 2, adds Night Vision, both as short hidden
 * effects, and removes them on request. applyPassive reads the phase through the plugin's quest
 * manager, defaulting to 1. The effects run for only 3 s and 13 s, so they vanish unless
 * applyPassive is invoked again.
 */
package dev.norsadex.elementalstones.ability.impl.light;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;
import dev.norsadex.elementalstones.data.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LightPassive implements PassiveAbility {

    private final ElementalStonesPlugin plugin;

    public LightPassive(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Glowing Speed";
    }

    @Override
    public String getDescription() {
        return "Passive glowing and speed buff.";
    }

    @Override
    public void applyPassive(Player player) {
        // With no data or no active stone the phase stays 1, and only Glowing is applied.
        int phase = 1;
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        if (data != null && data.getActiveStone() != null) {
            phase = data.getStonePhase(data.getActiveStone());
        }

        player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 60, 0, true, false, false));
        if (phase >= 2) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 260, 0, true, false, false));
        }
    }

    @Override
    public void removePassive(Player player) {
        // Clears these types whatever their source, including the Glowing given by the tertiary
        // Flashbang.
        player.removePotionEffect(PotionEffectType.GLOWING);
        player.removePotionEffect(PotionEffectType.NIGHT_VISION);
    }
}
