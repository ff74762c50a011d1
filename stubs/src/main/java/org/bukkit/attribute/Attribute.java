// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.attribute;

/**
 * The attributes the plugin changes, each with its default base value.
 */
public enum Attribute {
    GENERIC_JUMP_STRENGTH(0.42);

    final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
