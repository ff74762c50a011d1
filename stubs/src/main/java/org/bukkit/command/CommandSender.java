// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

/** Whoever runs a command: a player or the console. */
public interface CommandSender {
    void sendMessage(String message);

    void sendMessage(Component message);

    boolean hasPermission(String name);

    boolean isOp();

    String getName();
}
