/*
 * Upgrades the persistent data on stone items to the current schema. Non-stone items are ignored.
 * Any stone below the current version gets a stone UUID if it lacks one and has the current
 * version stamped, and then the upgrade is logged.
 */
package dev.norsadex.elementalstones.migration;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.util.PdcUtil;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class PdcMigrator {
    private final ElementalStonesPlugin plugin;
    public PdcMigrator(ElementalStonesPlugin plugin) { this.plugin = plugin; }

    /**
     * Any version below the current one is migrated. The migration writes the current version, so
     * each item migrates only once.
     */
    public void migrateIfNeeded(ItemStack item) {
        if (!PdcUtil.isStone(item)) return;
        int version = PdcUtil.getSchemaVersion(item);
        if (version < PdcUtil.CURRENT_SCHEMA_VERSION) {
            migrate_v0_to_v1(item);
            plugin.getLogger().info("Migrated stone PDC schema v" + version + " → v" + PdcUtil.CURRENT_SCHEMA_VERSION);
        }
    }

    private void migrate_v0_to_v1(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        // An existing UUID is kept, so a stone's identity never changes; only stones missing one
        // get a random UUID.
        if (!pdc.has(PdcUtil.getKeyStoneUuid(), PersistentDataType.STRING)) {
            pdc.set(PdcUtil.getKeyStoneUuid(), PersistentDataType.STRING, UUID.randomUUID().toString());
        }
        pdc.set(PdcUtil.getKeySchemaVersion(), PersistentDataType.INTEGER, PdcUtil.CURRENT_SCHEMA_VERSION);
        // The edits only take effect once written back with setItemMeta, since getItemMeta returns
        // a copy.
        item.setItemMeta(meta);
    }
}
