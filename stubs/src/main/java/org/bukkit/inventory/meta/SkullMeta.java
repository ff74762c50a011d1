// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

import java.util.Objects;

/**
 * The meta of a player head: whose head it is.
 */
public class SkullMeta extends ItemMeta {

    private OfflinePlayer owningPlayer;

    public boolean setOwningPlayer(OfflinePlayer owner) {
        owningPlayer = owner;
        return true;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(owningPlayer, ((SkullMeta) o).owningPlayer);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
