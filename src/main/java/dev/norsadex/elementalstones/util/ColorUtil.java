package dev.norsadex.elementalstones.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

/**
 * Utility for parsing Adventure MiniMessage format.
 * <p>
 * All color tags use MiniMessage tags like {@code <red>}, {@code <gradient:#FF0000:#0000FF>},
 * or {@code <#FF00FF>}.
 * </p>
 */
public final class ColorUtil {

    /**
     * One shared instance is reused by every parse and serialize call.
     */
    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();

    private ColorUtil() {}

    /**
     * Parse a MiniMessage string into a Component.
     *
     * @param miniMessageString the MiniMessage-formatted string
     * @return parsed Component
     */
    public static Component parse(String miniMessageString) {
        return MINI_MESSAGE.deserialize(miniMessageString);
    }

    /**
     * Parse a MiniMessage string with custom tag resolvers.
     *
     * @param miniMessageString the MiniMessage-formatted string
     * @param resolvers         custom tag resolvers (e.g. stone color tags)
     * @return parsed Component
     */
    public static Component parse(String miniMessageString, TagResolver... resolvers) {
        // The resolvers apply to this call only. With none given, it parses like the one-argument
        // form.
        return MINI_MESSAGE.deserialize(miniMessageString, resolvers);
    }

    /**
     * Serialize a Component to a MiniMessage string.
     */
    public static String serialize(Component component) {
        return MINI_MESSAGE.serialize(component);
    }

    /**
     * Apply a gradient colour to text using two hex colours.
     *
     * @param text   the text to colour
     * @param hex1   gradient start colour (e.g. "#FF0000")
     * @param hex2   gradient end colour  (e.g. "#0000FF")
     * @return gradient-coloured Component
     */
    public static Component gradient(String text, String hex1, String hex2) {
        // The arguments are joined into one markup string before parsing, so tags inside text also
        // apply. For example, ("Hi", "#FF0000", "#0000FF") parses
        // "<gradient:#FF0000:#0000FF>Hi</gradient>".
        return parse("<gradient:" + hex1 + ":" + hex2 + ">" + text + "</gradient>");
    }

    /**
     * Get the MiniMessage instance for advanced use cases.
     */
    public static MiniMessage miniMessage() {
        return MINI_MESSAGE;
    }
}
