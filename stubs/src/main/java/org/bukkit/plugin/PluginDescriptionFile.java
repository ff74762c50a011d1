// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The contents of a plugin.yml. */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
    private final Map<String, Object> permissionDefaults = new LinkedHashMap<>();

    public PluginDescriptionFile(String name, String version, String mainClass) {
        this.name = name;
        this.version = version;
        this.main = mainClass;
    }

    /** Reads the text of a plugin.yml. */
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(String yml) {
        Map<String, Object> map = new Yaml().load(yml);
        // A missing name, version or main becomes the string "null" here, where Bukkit throws
        // InvalidDescriptionException.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
        Map<String, Object> cmds = (Map<String, Object>) map.getOrDefault("commands", Map.of());
        cmds.forEach((k, v) -> commands.put(k, v == null ? Map.of() : (Map<String, Object>) v));
        Map<String, Object> perms = (Map<String, Object>) map.getOrDefault("permissions", Map.of());
        perms.forEach((k, v) -> permissionDefaults.put(k, v == null ? null : ((Map<String, Object>) v).get("default")));
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getFullName() {
        return name + " v" + version;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    /** Each declared permission's "default" value (true, false, op, not op), as read. */
    public Map<String, Object> getPermissionDefaults() {
        return permissionDefaults;
    }
}
