// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.attribute;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * One entity's attribute: the default base value and the modifiers on it.
 */
public class AttributeInstance {

    private final double base;
    private final Map<NamespacedKey, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.base = attribute.defaultValue;
    }

    public double getValue() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) value *= 1 + m.amount;
        return value;
    }

    /** Adds a modifier that is not saved with the entity; a key can be applied once. */
    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.key, modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void removeModifier(NamespacedKey key) {
        modifiers.remove(key);
    }
}
