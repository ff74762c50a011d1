// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The WorldGuard plugin.
 */
public class WorldGuardPlugin extends JavaPlugin {

    private static WorldGuardPlugin instance;

    public WorldGuardPlugin() {
        instance = this;
    }

    public static WorldGuardPlugin inst() {
        return instance;
    }

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer();
    }
}
