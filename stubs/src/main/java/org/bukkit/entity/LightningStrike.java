// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A lightning bolt; only the effect when {@link #isEffect()}.
 */
public class LightningStrike extends Entity {

    private final boolean effect;

    public LightningStrike(Location location, boolean effect) {
        super(location, EntityType.LIGHTNING_BOLT);
        this.effect = effect;
    }

    public boolean isEffect() { return effect; }
}
