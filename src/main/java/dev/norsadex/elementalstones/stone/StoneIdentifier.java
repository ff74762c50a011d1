/*
 * Reads stone identity from an item's stored StoneData. A missing record becomes an empty
 * Optional, so callers can map it to just the type or the phase.
 */
package dev.norsadex.elementalstones.stone;

import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.util.PdcUtil;

import java.util.Optional;

import org.bukkit.inventory.ItemStack;

public final class StoneIdentifier {

    private StoneIdentifier() {}

    public static Optional<StoneData> identify(ItemStack item) {
        return Optional.ofNullable(PdcUtil.readStoneData(item));
    }

    public static Optional<StoneType> getStoneType(ItemStack item) {
        // Empty for any item without stone data.
        return identify(item).map(StoneData::getType);
    }

    public static Optional<StonePhase> getPhase(ItemStack item) {
        return identify(item).map(StoneData::getPhase);
    }
}
