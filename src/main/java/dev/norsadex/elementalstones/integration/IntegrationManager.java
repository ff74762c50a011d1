/*
 * Detects optional plugins by name and sets up a hook for each one that is present, recording a
 * flag for it. setupIntegrations must run first: before that every flag is false, getVaultHook
 * returns null, and canUseAbility allows everything. canUseAbility asks the WorldGuard hook only
 * when that plugin was found.
 */
package dev.norsadex.elementalstones.integration;

import dev.norsadex.elementalstones.ElementalStonesPlugin;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class IntegrationManager {
    private final ElementalStonesPlugin plugin;
    private boolean placeholderApiPresent;
    private boolean vaultPresent;
    private boolean worldGuardPresent;
    private WorldGuardHook worldGuardHook;
    private VaultHook vaultHook;

    public IntegrationManager(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Static and stateless, so it can be called before any instance exists.
     */
    public static void registerWorldGuardFlag() {
        WorldGuardHook.registerFlag();
    }

    public void setupIntegrations() {
        PluginManager pm = plugin.getServer().getPluginManager();

        // PlaceholderAPI
        if (pm.getPlugin("PlaceholderAPI") != null) {
            placeholderApiPresent = true;
            // Each call to setupIntegrations creates and registers a new expansion.
            new PlaceholderAPIHook(plugin).register();
            plugin.getLogger().info("PlaceholderAPI integration enabled.");
        }

        // Vault
        if (pm.getPlugin("Vault") != null) {
            vaultPresent = true;
            vaultHook = new VaultHook(plugin);
            vaultHook.setupEconomy();
            plugin.getLogger().info("Vault integration enabled.");
        }

        // WorldGuard
        if (pm.getPlugin("WorldGuard") != null) {
            worldGuardPresent = true;
            worldGuardHook = new WorldGuardHook();
            plugin.getLogger().info("WorldGuard integration enabled.");
        }
    }

    public boolean canUseAbility(Player player, Location location) {
        if (worldGuardPresent && worldGuardHook != null) {
            try {
                // If the hook throws any Exception, the ability is allowed.
                return worldGuardHook.canUseAbility(player, location);
            } catch (Exception e) {
                return true; // safe default
            }
        }
        return true;
    }

    // Getters
    public boolean isPlaceholderApiPresent() { return placeholderApiPresent; }
    public boolean isVaultPresent() { return vaultPresent; }
    public boolean isWorldGuardPresent() { return worldGuardPresent; }
    /**
     * Null when Vault was not found or setupIntegrations has not run.
     */
    public VaultHook getVaultHook() { return vaultHook; }
}
