// Stand-in of PlaceholderAPI (me.clip.placeholderapi), written from the plugin's call sites.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * Replaces %identifier_params% in a text through the expansion registered under that identifier.
 */
public final class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new HashMap<>();

    private PlaceholderAPI() {}

    public static boolean registerExpansion(PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier().toLowerCase(), expansion);
        return true;
    }

    /**
     * A placeholder with no expansion, or one that answers null, is left as it is.
     */
    public static String setPlaceholders(Player player, String text) {
        return PLACEHOLDER.matcher(text).replaceAll(m -> {
            PlaceholderExpansion expansion = EXPANSIONS.get(m.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, m.group(2));
            return Matcher.quoteReplacement(value == null ? m.group() : value);
        });
    }
}
