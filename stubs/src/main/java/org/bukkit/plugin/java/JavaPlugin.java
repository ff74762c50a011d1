// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plugin's main class extends this; the server creates it and calls {@link #init}. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private URLClassLoader jar;
    private Logger logger;
    private boolean enabled;
    private FileConfiguration config;

    /** Set up by the server's loader: jar is the plugin's own jar loader, or null on the class path. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder,
                           ClassLoader classLoader, URLClassLoader jar) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.jar = jar;
        String prefix = "[" + description.getName() + "] ";
        logger = new Logger(description.getName(), null) { };
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                if (!isLoggable(r)) return;
                String level = r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ";
                server.print(prefix + level + new java.util.logging.SimpleFormatter().formatMessage(r));
                for (Throwable t = r.getThrown(); t != null; t = t.getCause()) {
                    server.print((t == r.getThrown() ? "" : "Caused by: ") + t);
                    for (StackTraceElement el : t.getStackTrace()) server.print("\tat " + el);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Enables or disables the plugin, calling onEnable or onDisable. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final Server getServer() {
        return server;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** A command of this plugin's plugin.yml, by name or alias, or null. */
    public PluginCommand getCommand(String name) {
        // Bukkit lowercases the name and also tries the plugin-prefixed form "plugin:name"; this
        // stub looks the name up once, as given.
        PluginCommand cmd = server.getCommand(name);
        return cmd != null && cmd.getPlugin() == this ? cmd : null;
    }

    /** A file packed with the plugin, or null. */
    public InputStream getResource(String name) {
        try {
            URL url = jar != null ? jar.findResource(name) : classLoader.getResource(name);
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** config.yml of the data folder, with the packed config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream in = getResource("config.yml");
        if (in != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    /** Copies a packed file into the data folder, keeping an existing copy unless replace. */
    public void saveResource(String name, boolean replace) {
        // Bukkit rejects a null or empty name before the lookup and turns backslashes into
        // slashes; this stub does neither.
        InputStream in = getResource(name);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
        File outFile = new File(dataFolder, name);
        try (in) {
            if (outFile.exists() && !replace) {
                logger.warning("Could not save " + outFile.getName() + " to " + outFile
                        + " because " + outFile.getName() + " already exists.");
                return;
            }
            outFile.getParentFile().mkdirs();
            Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
        }
    }

    /** The loaded plugin of this main class. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Bukkit finds the plugin through the class's plugin class loader; this stub scans the
        // loaded plugins for one whose class is exactly clazz, so a subclass of clazz is not
        // matched.
        for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
            if (p.getClass() == clazz) return clazz.cast(p);
        }
        throw new IllegalStateException(clazz + " is not a loaded plugin");
    }
}
