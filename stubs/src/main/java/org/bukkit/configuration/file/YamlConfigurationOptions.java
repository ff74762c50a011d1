// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.configuration.file;

/** Options of a YamlConfiguration: the header written on save, and whether defaults are copied. */
public final class YamlConfigurationOptions {
    private final YamlConfiguration config;
    private String header;
    private boolean copyDefaults;

    YamlConfigurationOptions(YamlConfiguration config) {
        this.config = config;
    }

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public String header() {
        return header;
    }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        config.copyDefaults(value);
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }
}
