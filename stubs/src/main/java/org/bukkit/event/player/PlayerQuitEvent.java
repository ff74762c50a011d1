// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

/** A player left the server. */
public class PlayerQuitEvent extends PlayerEvent {
    private final Component quitMessage;

    public PlayerQuitEvent(Player who, Component quitMessage) {
        super(who);
        this.quitMessage = quitMessage;
    }

    public Component quitMessage() {
        return quitMessage;
    }
}
