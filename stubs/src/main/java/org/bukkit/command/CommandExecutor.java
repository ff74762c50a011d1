// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.command;

/** Runs a command. */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
