// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A configuration read from and written as YAML, by snakeyaml. */
public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions(this);

    public YamlConfigurationOptions options() {
        return options;
    }

    void copyDefaults(boolean value) {
        setCopyDefaults(value);
    }

    @Override
    public String saveToString() {
        DumperOptions opts = new DumperOptions();
        opts.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        opts.setIndent(2);
        String body = new Yaml(opts).dump(toMap());
        if (body.equals("{}\n")) body = "";
        StringBuilder header = new StringBuilder();
        if (options.header() != null) {
            for (String line : options.header().split("\n")) header.append("# ").append(line).append('\n');
        }
        return header + body;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        // Leading # comment lines are not read into options().header() in this stub, unlike
        // Bukkit, which takes the file's header on load.
        Object data;
        try {
            data = new Yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage(), e);
        }
        if (data == null) return;
        if (!(data instanceof Map<?, ?> map)) throw new InvalidConfigurationException("Top level is not a Map.", null);
        map.forEach((k, v) -> set(String.valueOf(k), v));
    }

    /** The file's configuration; empty when the file is missing or can not be read (logged). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException | java.nio.file.NoSuchFileException ignored) {
            // a missing file reads as empty
        } catch (IOException | InvalidConfigurationException e) {
            // In this stub the failure is printed as one line; Bukkit logs it at SEVERE through
            // its logger, with the stack trace.
            Bukkit.getServer().print("[Server] ERROR: Cannot load " + file + ": " + e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getServer().print("[Server] ERROR: Cannot load configuration from stream: " + e);
        }
        return config;
    }
}
