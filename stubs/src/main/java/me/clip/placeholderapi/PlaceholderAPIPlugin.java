// Stand-in of PlaceholderAPI (me.clip.placeholderapi), written from the plugin's call sites.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The PlaceholderAPI plugin: its presence tells other plugins that placeholders can be registered.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {
}
