/*
 * Listens for consumed items. For a marked potion, it sets the matching booster flag on the
 * drinker's PlayerData, taken from the quest manager. Any other item or number changes nothing,
 * and the drink itself goes ahead either way.
 */
package dev.norsadex.elementalstones.listener;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.data.PlayerData;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Gives a player the booster of a booster potion they drink. item.BoosterManager marks the
 * potions by custom model data: 1001 the cooldown booster, 1002 the quest booster.
 */
public final class BoosterListener implements Listener {

    private final ElementalStonesPlugin plugin;

    public BoosterListener(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onConsume(PlayerItemConsumeEvent event) {
        ItemStack item = event.getItem();
        // hasItemMeta is checked first, because getItemMeta would otherwise build a fresh, empty
        // meta.
        if (item.getType() != Material.POTION || !item.hasItemMeta()) return;
        ItemMeta meta = item.getItemMeta();
        // The custom model data is only defined when set, so it is not read without this check.
        if (!meta.hasCustomModelData()) return;

        Player player = event.getPlayer();
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        // With no loaded data, the potion is still drunk but gives no booster.
        if (data == null) return;

        switch (meta.getCustomModelData()) {
            case 1001 -> data.setCooldownBooster(true);
            case 1002 -> data.setQuestBooster(true);
            default -> { }
        }
    }
}
