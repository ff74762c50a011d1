/*
 * Builds a stone item from a type and a phase. A heart-of-the-sea item gets a gradient name and
 * lore listing the type's passive effects and the abilities registered for its slots. It also gets
 * a phase-specific item model and, from level 2 on, a hidden enchantment glint. Last, a new
 * StoneData with a random UUID and the current schema version is written onto the item, and that
 * record is what later marks it as a stone.
 */
package dev.norsadex.elementalstones.stone;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.util.ColorUtil;
import dev.norsadex.elementalstones.util.PdcUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class StoneFactory {

    private StoneFactory() {}

    /**
     * Each call yields a distinct stone because of the fresh UUID. Ability names are looked up
     * through the running plugin's ability registry.
     */
    public static ItemStack createStone(StoneType type, StonePhase phase) {
        ItemStack item = new ItemStack(Material.HEART_OF_THE_SEA);
        ItemMeta meta = item.getItemMeta();

        // GOLD stones show no phase bracket, so their name reads the same at every phase; other
        // types append the phase name in gray.
        meta.displayName(ColorUtil.parse("<gradient:" + type.getPrimaryColor().asHexString() + ":" + type.getSecondaryColor().asHexString() + ">" + type.getEmoji() + " " + type.getDisplayName() + " Stone</gradient>" + (type == StoneType.GOLD ? "" : " <gray>[" + phase.getDisplayName() + "]")));

        List<Component> lore = new ArrayList<>();
        String hex1 = type.getPrimaryColor().asHexString();
        String hex2 = type.getSecondaryColor().asHexString();

        // GOLD always shows Ultimate State whatever phase is passed in.
        if (type != StoneType.GOLD) {
            lore.add(ColorUtil.parse("<dark_aqua>(" + phase.getDisplayName() + " State)"));
        } else {
            lore.add(ColorUtil.parse("<dark_aqua>(Ultimate State)"));
        }

        lore.add(ColorUtil.parse("<gradient:" + hex1 + ":" + hex2 + "><bold>A MYTHICAL RELIC OF " + type.name() + "</bold></gradient>"));
        lore.add(Component.empty());
        lore.add(ColorUtil.parse("<dark_gray><i>\"It feeds on your actions, growing stronger"));
        lore.add(ColorUtil.parse("<dark_gray><i>as you synchronize with the elements.\""));
        lore.add(Component.empty());
        lore.add(ColorUtil.parse("<white>♦ <" + hex1 + "><bold>PASSIVE EFFECTS"));

        // Passive lines are fixed text per type rather than read from the registry; a type not
        // named here gets the heading with no entries.
        if (type == StoneType.FIRE) {
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Fire Resistance"));
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Ember Aura"));
        } else if (type == StoneType.EARTH) {
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Fall Damage Immunity"));
        } else if (type == StoneType.AIR) {
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Double Jump"));
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Fall Damage Immunity"));
        } else if (type == StoneType.POWER) {
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Strength I"));
        } else if (type == StoneType.GOLD) {
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Resistance II & Strength I"));
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Fall Damage Immunity"));
            lore.add(ColorUtil.parse("<dark_gray> - <gray>Double Jump"));
        }

        lore.add(Component.empty());
        lore.add(ColorUtil.parse("<white>♦ <" + hex1 + "><bold>ABILITIES"));

        ElementalStonesPlugin plugin = JavaPlugin.getPlugin(ElementalStonesPlugin.class);
        
        // A slot with no registered ability shows None rather than failing.
        Ability primary = plugin.getAbilityRegistry().get(type, AbilitySlot.PRIMARY);
        Ability secondary = plugin.getAbilityRegistry().get(type, AbilitySlot.SECONDARY);
        
        lore.add(ColorUtil.parse("<dark_gray> - ✊ <gray>Right Click: " + (primary != null ? primary.getName() : "None")));
        lore.add(ColorUtil.parse("<dark_gray> - ➦ <gray>Shift + Right Click: " + (secondary != null ? secondary.getName() : "None")));
        
        // Phase level 2 and above lists the three extra slots bound to swap-hands and drop; lower
        // phases instead show a hint to awaken the stone through quests.
        if (phase.getLevel() >= 2) {
            Ability tertiary = plugin.getAbilityRegistry().get(type, AbilitySlot.TERTIARY);
            Ability quaternary = plugin.getAbilityRegistry().get(type, AbilitySlot.QUATERNARY);
            Ability quinary = plugin.getAbilityRegistry().get(type, AbilitySlot.QUINARY);
            
            lore.add(ColorUtil.parse("<dark_gray> - ✦ <gray>Press F (Swap Hands): " + (tertiary != null ? tertiary.getName() : "None")));
            lore.add(ColorUtil.parse("<dark_gray> - ✧ <gray>Shift + F: " + (quaternary != null ? quaternary.getName() : "None")));
            lore.add(ColorUtil.parse("<dark_gray> - ⭐ <gray>Press Q (Drop): " + (quinary != null ? quinary.getName() : "None")));
        } else {
            lore.add(Component.empty());
            lore.add(ColorUtil.parse("<gray><i>Complete quests via </gray><white>/es</white><gray><i> to Awaken this stone."));
        }

        meta.lore(lore);

        // Apply the item model for this phase
        meta.setItemModel(NamespacedKey.fromString(phase.getModelKey(type)));
        
        if (phase.getLevel() >= 2) {
            meta.addEnchant(Enchantment.UNBREAKING, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        // The meta is applied before the stone data is written, since writeStoneData receives the
        // item itself, not this meta object.
        item.setItemMeta(meta);

        StoneData data = new StoneData(UUID.randomUUID(), type, phase, PdcUtil.CURRENT_SCHEMA_VERSION);
        PdcUtil.writeStoneData(item, data);

        return item;
    }
}
