package dev.norsadex.elementalstones.util;

import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.model.StoneType;

import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * Utility for reading/writing {@link StoneData} to/from PersistentDataContainer
 * on ItemStacks.
 *
 * <p>All stone items carry four PDC tags:</p>
 * <ul>
 *   <li>{@code stone_type}  — {@link StoneType} enum name</li>
 *   <li>{@code stone_phase} — {@link StonePhase} enum name</li>
 *   <li>{@code stone_uuid}  — unique UUID per stone instance</li>
 *   <li>{@code stone_schema_version} — schema version of the stored data</li>
 * </ul>
 */
public class PdcUtil {

    /** Schema version for PDC data migration. */
    public static final int CURRENT_SCHEMA_VERSION = 2;
    /**
     * These stay null until init runs, and every read and write depends on them.
     */
    private static NamespacedKey KEY_STONE_TYPE;
    private static NamespacedKey KEY_STONE_PHASE;
    private static NamespacedKey KEY_STONE_UUID;
    private static NamespacedKey KEY_SCHEMA_VERSION;

    /**
     * Keys take their namespace from the given plugin. Calling init again with a different plugin
     * changes which tags are read and written.
     */
    public static void init(Plugin plugin) {
        KEY_STONE_TYPE    = new NamespacedKey(plugin, "stone_type");
        KEY_STONE_PHASE   = new NamespacedKey(plugin, "stone_phase");
        KEY_STONE_UUID    = new NamespacedKey(plugin, "stone_uuid");
        KEY_SCHEMA_VERSION = new NamespacedKey(plugin, "stone_schema_version");
    }

    // ---- Read ----

    /** Check if the given item is a valid stone item. */
    public static boolean isStone(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        // Only the type tag decides. An item with a type but no phase passes here, then reads as
        // null below.
        return item.getItemMeta().getPersistentDataContainer().has(KEY_STONE_TYPE, PersistentDataType.STRING);
    }

    /** Read StoneData from an ItemStack's PDC. Returns null if not a stone. */
    public static StoneData readStoneData(ItemStack item) {
        if (!isStone(item)) return null;

        PersistentDataContainer pdc = item.getItemMeta().getPersistentDataContainer();
        try {
            // valueOf throws for an unknown name or a missing (null) tag. Either case lands in the
            // catch and yields null.
            StoneType type = StoneType.valueOf(pdc.get(KEY_STONE_TYPE, PersistentDataType.STRING));
            StonePhase phase = StonePhase.valueOf(pdc.get(KEY_STONE_PHASE, PersistentDataType.STRING));
            String uuidStr = pdc.get(KEY_STONE_UUID, PersistentDataType.STRING);
            // A stone with no stored UUID gets a new random one on every read, and it is not
            // written back.
            UUID uuid = uuidStr != null ? UUID.fromString(uuidStr) : UUID.randomUUID();
            // An item without the version tag reads as version 0.
            int schemaVersion = pdc.getOrDefault(KEY_SCHEMA_VERSION, PersistentDataType.INTEGER, 0);
            return new StoneData(uuid, type, phase, schemaVersion);
        } catch (Exception e) {
            // Any parse failure returns null, the same as for a non-stone item.
            return null;
        }
    }

    // ---- Write ----

    /** Write StoneData into an ItemStack's PDC. */
    public static void writeStoneData(ItemStack item, StoneData data) {
        // getItemMeta returns a copy, so changes apply only through setItemMeta below.
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        pdc.set(KEY_STONE_TYPE, PersistentDataType.STRING, data.getType().name());
        pdc.set(KEY_STONE_PHASE, PersistentDataType.STRING, data.getPhase().name());
        pdc.set(KEY_STONE_UUID, PersistentDataType.STRING, data.getStoneUuid().toString());
        // This stores the data's own version, not CURRENT_SCHEMA_VERSION.
        pdc.set(KEY_SCHEMA_VERSION, PersistentDataType.INTEGER, data.getSchemaVersion());

        item.setItemMeta(meta);
    }

    /** Get the stored schema version of an ItemStack (0 if unset). */
    public static int getSchemaVersion(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return 0;
        return item.getItemMeta().getPersistentDataContainer()
                .getOrDefault(KEY_SCHEMA_VERSION, PersistentDataType.INTEGER, 0);
    }

    // ---- Key access (for custom operations) ----

    public static NamespacedKey getKeyStoneType()   { return KEY_STONE_TYPE; }
    public static NamespacedKey getKeyStonePhase()  { return KEY_STONE_PHASE; }
    public static NamespacedKey getKeyStoneUuid()   { return KEY_STONE_UUID; }
    public static NamespacedKey getKeySchemaVersion() { return KEY_SCHEMA_VERSION; }
}
