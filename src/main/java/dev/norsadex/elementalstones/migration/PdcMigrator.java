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
     * Any version below 1 is migrated. The migration writes version 1, so each item migrates only
     * once.
     */
    public void migrateIfNeeded(ItemStack item) {
        if (!PdcUtil.isStone(item)) return;
        int version = PdcUtil.getSchemaVersion(item);
        if (version < 1) {
            migrate_v0_to_v1(item);
            plugin.getLogger().info("Migrated stone PDC schema v0 → v1");
        }
    }

    /**
     * An existing stone UUID is kept, and a new random one is added only if none is present. The
     * meta must be written back with setItemMeta, because getItemMeta returns a copy.
     */
    private void migrate_v0_to_v1(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        if (!pdc.has(PdcUtil.getKeyStoneUuid(), PersistentDataType.STRING)) {
            pdc.set(PdcUtil.getKeyStoneUuid(), PersistentDataType.STRING, UUID.randomUUID().toString());
        }
        pdc.set(PdcUtil.getKeySchemaVersion(), PersistentDataType.INTEGER, 1);
        item.setItemMeta(meta);
    }
}
