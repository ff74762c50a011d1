/*
 * Lists the nine stone elements, each with a display name, an emoji and a primary and secondary
 * colour, and turns the colour pair into a MiniMessage gradient. The lower-cased constant names
 * are also used elsewhere, as model keys and as labels in the metrics pie, so renaming a constant
 * changes both.
 */
package dev.norsadex.elementalstones.model;

import net.kyori.adventure.text.format.TextColor;

public enum StoneType {
    FIRE    ("Fire",   "🔥", TextColor.color(0xFF5733), TextColor.color(0xFFC300)),
    WATER   ("Water",  "💧", TextColor.color(0x3498DB), TextColor.color(0x85C1E9)),
    EARTH   ("Earth",  "🌍", TextColor.color(0x6B8E23), TextColor.color(0x8B4513)),
    AIR     ("Air",    "💨", TextColor.color(0xBDC3C7), TextColor.color(0xECF0F1)),
    LIGHT   ("Light",  "✨", TextColor.color(0xF1C40F), TextColor.color(0xFDEBD0)),
    TIME    ("Time",   "⏰", TextColor.color(0x9B59B6), TextColor.color(0xD2B4DE)),
    LIFE    ("Life",   "💚", TextColor.color(0x27AE60), TextColor.color(0x82E0AA)),
    POWER   ("Power",  "🔴", TextColor.color(0xE74C3C), TextColor.color(0xF1948A)),
    GOLD    ("Gold",   "⭐", TextColor.color(0xFFD700), TextColor.color(0xFFF8DC));

    private final String displayName;
    private final String emoji;
    private final TextColor primaryColor;
    private final TextColor secondaryColor;

    StoneType(String displayName, String emoji,
              TextColor primaryColor, TextColor secondaryColor) {
        this.displayName    = displayName;
        this.emoji          = emoji;
        this.primaryColor   = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public String      getDisplayName()    { return displayName;    }
    public String      getEmoji()          { return emoji;          }
    public TextColor   getPrimaryColor()   { return primaryColor;   }
    public TextColor   getSecondaryColor() { return secondaryColor; }

    /** Returns a MiniMessage gradient string for this type, e.g. "<gradient:#ff5733:#ffc300>text</gradient>". */
    public String getMiniMessageGradient(String text) {
        // The primary colour starts the gradient and the secondary ends it. The text is inserted
        // as is, so MiniMessage also parses any tags inside it.
        return "<gradient:" + primaryColor.asHexString() + ":" + secondaryColor.asHexString()
                + ">" + text + "</gradient>";
    }
}
