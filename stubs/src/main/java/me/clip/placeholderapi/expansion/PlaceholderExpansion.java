// Stand-in of PlaceholderAPI (me.clip.placeholderapi), written from the plugin's call sites.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * A plugin's placeholders: %identifier_params% is answered by onPlaceholderRequest once the
 * expansion is registered.
 */
public abstract class PlaceholderExpansion {

    public abstract @NotNull String getIdentifier();

    public abstract @NotNull String getAuthor();

    public abstract @NotNull String getVersion();

    public boolean persist() {
        return false;
    }

    public String onPlaceholderRequest(Player player, @NotNull String params) {
        return null;
    }

    public boolean register() {
        return PlaceholderAPI.registerExpansion(this);
    }
}
