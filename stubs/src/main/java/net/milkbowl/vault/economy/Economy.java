// Stand-in of Vault (net.milkbowl.vault), written from the plugin's call sites.
package net.milkbowl.vault.economy;

/**
 * An economy that a plugin registers in the server's services manager for others to use.
 */
public interface Economy {

    String getName();
}
