// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;

/**
 * A change to an attribute's value, known by its key.
 */
public class AttributeModifier {

    /** MULTIPLY_SCALAR_1 multiplies the value by 1 + amount. */
    public enum Operation { MULTIPLY_SCALAR_1 }

    final NamespacedKey key;
    final double amount;

    public AttributeModifier(NamespacedKey key, double amount, Operation operation) {
        this.key = key;
        this.amount = amount;
    }
}
