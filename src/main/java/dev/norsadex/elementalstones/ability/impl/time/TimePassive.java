package dev.norsadex.elementalstones.ability.impl.time;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;
import dev.norsadex.elementalstones.data.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TimePassive implements PassiveAbility {
    private final ElementalStonesPlugin plugin;

    public TimePassive(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Temporal Shift"; }

    @Override
    public String getDescription() { return "Passive haste and speed buff."; }

    @Override
    public void applyPassive(Player player) {
        // The default phase is 1, so a player with no data or no active stone gets only Haste.
        int phase = 1;
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        if (data != null && data.getActiveStone() != null) {
            // The phase is taken from whichever stone is currently active, not specifically a time
            // stone.
            phase = data.getStonePhase(data.getActiveStone());
        }

        player.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 60, 0, true, false, false));
        if (phase >= 2) {
            // Speed runs 260 ticks (13 s), much longer than Haste, so it outlasts a missed
            // reapplication by several seconds.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 260, 0, true, false, false));
        }
    }

    @Override
    public void removePassive(Player player) {
        player.removePotionEffect(PotionEffectType.HASTE);
        // Any Speed effect is removed, including Speed III from Time Warp if it is still running.
        player.removePotionEffect(PotionEffectType.SPEED);
    }
}
