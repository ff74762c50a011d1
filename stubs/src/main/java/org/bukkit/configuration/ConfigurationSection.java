// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: values by dotted path, nested sections, and the root's defaults
 * answering for paths that are not set.
 */
public class ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String path;
    private ConfigurationSection defaults;
    private boolean copyDefaults;

    /** A root section. */
    protected ConfigurationSection() {
        root = this;
        path = "";
    }

    private ConfigurationSection(ConfigurationSection root, String path) {
        this.root = root;
        this.path = path;
    }

    /** Root only: the configuration that answers for unset paths. */
    public void setDefaults(ConfigurationSection defaults) {
        root.defaults = defaults;
    }

    /** Root only: whether unset default values count as set (and are saved). */
    protected void setCopyDefaults(boolean copy) {
        root.copyDefaults = copy;
    }

    private String full(String p) {
        return path.isEmpty() ? p : path + "." + p;
    }

    private Object getDefault(String p) {
        return root.defaults == null ? null : root.defaults.get(full(p));
    }

    /** The value at the path, or the default's. */
    public Object get(String p) {
        return get(p, getDefault(p));
    }

    /** The value at the path, or def (the defaults are not asked). */
    public Object get(String p, Object def) {
        int dot = p.indexOf('.');
        if (dot < 0) {
            Object v = map.get(p);
            return v == null ? def : v;
        }
        Object sub = map.get(p.substring(0, dot));
        return sub instanceof ConfigurationSection s ? s.get(p.substring(dot + 1), def) : def;
    }

    /** Sets a value (null removes it); a Map becomes a section. */
    public void set(String p, Object value) {
        int dot = p.indexOf('.');
        if (dot >= 0) {
            String key = p.substring(0, dot);
            Object sub = map.get(key);
            if (!(sub instanceof ConfigurationSection)) {
                if (value == null) return;
                sub = createSection(key);
            }
            ((ConfigurationSection) sub).set(p.substring(dot + 1), value);
            return;
        }
        if (value == null) map.remove(p);
        else if (value instanceof Map<?, ?> m) createSection(p, m);
        else map.put(p, value);
    }

    public ConfigurationSection createSection(String p) {
        int dot = p.indexOf('.');
        if (dot >= 0) {
            Object sub = map.get(p.substring(0, dot));
            ConfigurationSection s = sub instanceof ConfigurationSection c ? c : createSection(p.substring(0, dot));
            return s.createSection(p.substring(dot + 1));
        }
        ConfigurationSection s = new ConfigurationSection(root, full(p));
        map.put(p, s);
        return s;
    }

    public ConfigurationSection createSection(String p, Map<?, ?> values) {
        ConfigurationSection s = createSection(p);
        values.forEach((k, v) -> s.set(String.valueOf(k), v));
        return s;
    }

    public void addDefault(String p, Object value) {
        if (root.defaults == null) root.defaults = new ConfigurationSection();
        root.defaults.set(full(p), value);
    }

    public boolean isSet(String p) {
        return (root.copyDefaults ? get(p) : get(p, null)) != null;
    }

    /** The keys of this section (with deep, every path below it), and with copyDefaults the defaults' too. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        ConfigurationSection d = defaultSection();
        if (d != null) keys.addAll(d.getKeys(deep));
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection s) {
                for (String k : s.getKeys(true)) keys.add(e.getKey() + "." + k);
            }
        }
        return keys;
    }

    /** The section at the path; one only the defaults have is created empty, answering through them. */
    public ConfigurationSection getConfigurationSection(String p) {
        Object v = get(p, null);
        if (v != null) return v instanceof ConfigurationSection s ? s : null;
        return getDefault(p) instanceof ConfigurationSection ? createSection(p) : null;
    }

    public boolean isConfigurationSection(String p) {
        return get(p) instanceof ConfigurationSection;
    }

    public String getString(String p) {
        Object def = getDefault(p);
        return getString(p, def == null ? null : def.toString());
    }

    public String getString(String p, String def) {
        Object v = get(p, def);
        return v == null ? def : v.toString();
    }

    public int getInt(String p) {
        return getInt(p, getDefault(p) instanceof Number n ? n.intValue() : 0);
    }

    public int getInt(String p, int def) {
        return get(p, def) instanceof Number n ? n.intValue() : def;
    }

    public long getLong(String p, long def) {
        return get(p, def) instanceof Number n ? n.longValue() : def;
    }

    public boolean getBoolean(String p, boolean def) {
        return get(p, def) instanceof Boolean b ? b : def;
    }

    public List<?> getList(String p) {
        return get(p) instanceof List<?> l ? l : null;
    }

    public boolean isList(String p) {
        return get(p) instanceof List;
    }

    /** The list's strings and numbers as strings; empty when there is no list. */
    public List<String> getStringList(String p) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(p);
        if (list == null) return result;
        for (Object o : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                result.add(String.valueOf(o));
            }
        }
        return result;
    }

    /** Plain maps and values of this section, for saving; with copyDefaults, unset defaults included. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        ConfigurationSection d = defaultSection();
        if (d != null) out.putAll(d.toMap());
        map.forEach((k, v) -> out.put(k, v instanceof ConfigurationSection s ? s.toMap() : v));
        return out;
    }

    /** With copyDefaults, the defaults' section at this path, else null. */
    private ConfigurationSection defaultSection() {
        if (!root.copyDefaults || root.defaults == null) return null;
        if (path.isEmpty()) return root.defaults;
        return root.defaults.get(path) instanceof ConfigurationSection d ? d : null;
    }
}
