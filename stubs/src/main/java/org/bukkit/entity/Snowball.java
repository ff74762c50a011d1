// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A thrown snowball, shown as its item.
 */
public class Snowball extends Projectile {

    private ItemStack item = new ItemStack(Material.SNOWBALL);

    public Snowball(Location location) {
        super(location, EntityType.SNOWBALL);
    }

    public ItemStack getItem() { return item.clone(); }
    public void setItem(ItemStack item) { this.item = item.clone(); }
}
