/*
 * Looks up Vault's economy when setupEconomy is called, keeps it in a field, and logs whether one
 * was found.
 */
package dev.norsadex.elementalstones.integration;

import dev.norsadex.elementalstones.ElementalStonesPlugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Finds the economy that a plugin registered with Vault, through the server's services manager.
 */
public final class VaultHook {

    private final ElementalStonesPlugin plugin;
    private Economy economy;

    public VaultHook(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    public void setupEconomy() {
        RegisteredServiceProvider<Economy> provider =
                plugin.getServer().getServicesManager().getRegistration(Economy.class);
        // getRegistration returns null when no plugin registered an Economy, so the field stays
        // null.
        if (provider == null) {
            plugin.getLogger().info("Vault is present, but no economy is registered.");
            return;
        }
        // When several economies are registered, getRegistration returns the one with the highest
        // priority.
        economy = provider.getProvider();
        plugin.getLogger().info("Vault economy found: " + economy.getName());
    }
}
