// Stand-in of Vault (net.milkbowl.vault), written from the plugin's call sites.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Vault plugin. It also registers a plain in-memory economy, as an economy plugin beside it
 * would.
 */
public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        Economy economy = () -> "In-memory economy";
        getServer().getServicesManager().register(Economy.class, economy, this, ServicePriority.Normal);
    }
}
