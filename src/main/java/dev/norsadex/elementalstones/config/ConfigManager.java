/*
 * Wraps the plugin's config.yml. Each getter reads its key from the plugin's current configuration
 * on every call and falls back to a built-in default when the key is absent. Values therefore
 * change only after reload re-reads the file.
 */
package dev.norsadex.elementalstones.config;

import dev.norsadex.elementalstones.ElementalStonesPlugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Reads the settings of the plugin's config.yml.
 */
public final class ConfigManager {

    private final ElementalStonesPlugin plugin;

    public ConfigManager(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    /** Re-reads config.yml from the data folder. */
    public void reload() {
        plugin.reloadConfig();
    }

    private FileConfiguration config() {
        return plugin.getConfig();
    }

    /** yaml, sqlite or mysql. */
    public String getStorageType()    { return config().getString("storage.type", "yaml"); }
    /**
     * These MySQL connection defaults are what an empty config yields; 3306 is MySQL's standard
     * port.
     */
    public String getMysqlHost()      { return config().getString("storage.mysql.host", "127.0.0.1"); }
    public int getMysqlPort()         { return config().getInt("storage.mysql.port", 3306); }
    public String getMysqlDatabase()  { return config().getString("storage.mysql.database", "test"); }
    public String getMysqlUsername()  { return config().getString("storage.mysql.username", "root"); }
    public String getMysqlPassword()  { return config().getString("storage.mysql.password", ""); }
    /**
     * The number of connections in the pool, 10 when unset.
     */
    public int getMysqlPoolSize()     { return config().getInt("storage.mysql.pool_size", 10); }
}
