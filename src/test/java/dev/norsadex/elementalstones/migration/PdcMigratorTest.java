/*
 * Places stones built like older ones in slot 0 and right-clicks with them. Each must come back
 * carrying the current schema version and still read as a Fire stone. A stone without a UUID gets
 * one, and a stone with a UUID keeps the same value.
 */
package dev.norsadex.elementalstones.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.stone.StoneIdentifier;
import dev.norsadex.elementalstones.util.PdcUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class PdcMigratorTest extends ServerTestBase {

    /** Uses a stone as an old version made it: type and phase, maybe a UUID, no schema version. */
    private ItemStack useOldStone(Player p, String uuid) {
        // Only the type and phase keys are written, plus the UUID key when one is given, so the
        // item carries no schema version.
        ItemStack item = new ItemStack(Material.HEART_OF_THE_SEA);
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(PdcUtil.getKeyStoneType(), PersistentDataType.STRING, "FIRE");
        meta.getPersistentDataContainer().set(PdcUtil.getKeyStonePhase(), PersistentDataType.STRING, "DORMANT");
        if (uuid != null) meta.getPersistentDataContainer().set(PdcUtil.getKeyStoneUuid(), PersistentDataType.STRING, uuid);
        item.setItemMeta(meta);
        p.getInventory().setItem(0, item);
        // The right click is the use that the migration is expected to run on.
        run("as quest right");
        // The slot is read again after the click, so the checks see the item as it stands after
        // the use.
        ItemStack used = p.getInventory().getItem(0);
        assertEquals(PdcUtil.CURRENT_SCHEMA_VERSION, PdcUtil.getSchemaVersion(used));
        assertEquals(StoneType.FIRE, StoneIdentifier.getStoneType(used).orElseThrow());
        return used;
    }

    /**
     * Returns null when the item has no UUID key.
     */
    private static String uuid(ItemStack item) {
        return item.getItemMeta().getPersistentDataContainer().get(PdcUtil.getKeyStoneUuid(), PersistentDataType.STRING);
    }

    @Test
    void oldStoneIsMigratedWhenUsedAndKeepsItsUuid() throws Exception {
        start();
        Player p = join("quest");
        // The player gets a fire stone before slot 0 is overwritten with the old-style items.
        run("es give quest fire");
        // A stone made without a UUID is given one when it is used.
        assertNotNull(uuid(useOldStone(p, null)));
        String kept = "0b7c5ad2-3f59-4a3e-9d0e-6f1c2b3a4d5e";
        // A stone that already had a UUID keeps that exact string.
        assertEquals(kept, uuid(useOldStone(p, kept)));
    }
}
