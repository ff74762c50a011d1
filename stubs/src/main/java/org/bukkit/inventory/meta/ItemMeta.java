// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * An item's name, lore, model, enchantments, flags and its own PersistentDataContainer.
 */
public class ItemMeta implements Cloneable {

    private Component displayName;
    private List<Component> lore;
    private Integer customModelData;
    private NamespacedKey itemModel;
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer container = new PersistentDataContainer();

    public Component displayName() { return displayName; }
    public void displayName(Component name) { displayName = name; }
    public List<Component> lore() { return lore == null ? null : new ArrayList<>(lore); }
    public void lore(List<? extends Component> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public boolean hasCustomModelData() { return customModelData != null; }
    /**
     * With no custom model data set, this unboxes null and throws NullPointerException, where
     * Paper throws IllegalStateException.
     */
    public int getCustomModelData() { return customModelData; }
    public void setCustomModelData(Integer data) { customModelData = data; }
    public void setItemModel(NamespacedKey model) { itemModel = model; }

    /**
     * The level is always stored, as if ignoreLevelRestriction were true; Paper drops a level
     * outside the enchantment's range and returns false unless restrictions are ignored.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    public void addItemFlags(ItemFlag... add) { flags.addAll(List.of(add)); }
    public PersistentDataContainer getPersistentDataContainer() { return container; }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore();
            copy.enchants = new HashMap<>(enchants);
            copy.flags = EnumSet.copyOf(flags);
            copy.container = container.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && o.getClass() == getClass() && Objects.equals(displayName, m.displayName)
                && Objects.equals(lore, m.lore) && Objects.equals(customModelData, m.customModelData)
                && Objects.equals(itemModel, m.itemModel) && enchants.equals(m.enchants) && flags.equals(m.flags)
                && container.equals(m.container);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, itemModel, enchants, flags, container);
    }
}
