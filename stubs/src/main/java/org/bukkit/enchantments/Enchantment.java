// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.enchantments;

/**
 * An enchantment kind.
 */
public final class Enchantment {

    public static final Enchantment UNBREAKING = new Enchantment("unbreaking");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
