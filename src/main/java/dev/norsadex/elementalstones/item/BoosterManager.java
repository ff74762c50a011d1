/*
 * Builds the two booster potion items, each with a bold colored name, a two-line description, a
 * blank line and a usage hint. Each call returns a new stack. The two items differ by custom model
 * data, 1001 for cooldown and 1002 for quest progression. These methods only create the items and
 * apply no effect themselves.
 */
package dev.norsadex.elementalstones.item;

import dev.norsadex.elementalstones.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BoosterManager {

    public static ItemStack getCooldownBoosterItem() {
        ItemStack item = new ItemStack(Material.POTION);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(ColorUtil.parse("<aqua><bold>Altar Booster: Cooldown"));
        
        List<Component> lore = new ArrayList<>();
        lore.add(ColorUtil.parse("<gray>Permanently reduces all"));
        lore.add(ColorUtil.parse("<gray>your abilities cooldowns by 25%"));
        // The empty component leaves a blank lore line between the description and the usage hint.
        lore.add(Component.empty());
        lore.add(ColorUtil.parse("<yellow>Right-Click to Consume"));
        meta.lore(lore);
        
        // 1001 sets this item apart from the quest booster's 1002 and from plain potions, and
        // resource packs can use it to choose a model.
        meta.setCustomModelData(1001);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack getQuestBoosterItem() {
        ItemStack item = new ItemStack(Material.POTION);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(ColorUtil.parse("<light_purple><bold>Altar Booster: Quest Progression"));
        
        List<Component> lore = new ArrayList<>();
        lore.add(ColorUtil.parse("<gray>Permanently doubles all"));
        lore.add(ColorUtil.parse("<gray>your quest progression speed"));
        lore.add(Component.empty());
        lore.add(ColorUtil.parse("<yellow>Right-Click to Consume"));
        meta.lore(lore);
        
        meta.setCustomModelData(1002);
        item.setItemMeta(meta);
        return item;
    }
}
