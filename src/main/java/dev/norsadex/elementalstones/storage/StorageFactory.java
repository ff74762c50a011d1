/*
 * Chooses the storage backend from the configured storage type: sqlite, mysql or yaml in any
 * letter case, while anything else logs a warning and falls back to YAML.
 */
package dev.norsadex.elementalstones.storage;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.config.ConfigManager;

public final class StorageFactory {

    private StorageFactory() {}

    public static StorageProvider create(ElementalStonesPlugin plugin, ConfigManager config) {
        // Lower-cased so that, for example, MySQL matches the mysql case.
        String type = config.getStorageType().toLowerCase();

        return switch (type) {
            case "sqlite" -> new SqliteStorageProvider(plugin);
            case "mysql"  -> new MysqlStorageProvider(plugin, config);
            case "yaml"   -> new YamlStorageProvider(plugin);
            default -> {
                plugin.getLogger().warning("Unknown storage type '" + type + "', falling back to YAML.");
                yield new YamlStorageProvider(plugin);
            }
        };
    }
}
