package dev.norsadex.elementalstones.util;

/**
 * Unicode progress bar rendering utility.
 * <p>
 * Characters: {@code █} (filled) and {@code ▒} (empty)
 * </p>
 */
public final class ProgressBar {

    /** Filled block character (U+2588). */
    private static final char FILLED_CHAR = '\u2588';

    /** Empty block character (U+2592). */
    private static final char EMPTY_CHAR = '\u2592';

    /** Default bar length. */
    private static final int DEFAULT_LENGTH = 10;

    private ProgressBar() {}

    /**
     * Render a progress bar with the default length (10 segments).
     *
     * @param fraction progress as 0.0 – 1.0
     * @return bar string like {@code [████████▒▒]}
     */
    public static String render(double fraction) {
        return render(fraction, DEFAULT_LENGTH);
    }

    /**
     * Render a progress bar with a custom segment count.
     *
     * @param fraction   progress as 0.0 – 1.0
     * @param length     number of segments
     * @return bar string like {@code [████████▒▒]}
     */
    public static String render(double fraction, int length) {
        // Clamping keeps filled within 0..length, so for non-negative length, empty is never
        // negative.
        fraction = Math.max(0.0, Math.min(1.0, fraction));
        // Rounds half up: 0.25 of 10 is 2.5, giving 3 filled, while 0.84 gives 8.
        int filled = (int) Math.round(fraction * length);
        int empty  = length - filled;

        StringBuilder bar = new StringBuilder();
        bar.append("[");
        bar.append(String.valueOf(FILLED_CHAR).repeat(filled));
        bar.append(String.valueOf(EMPTY_CHAR).repeat(empty));
        bar.append("]");
        return bar.toString();
    }

    /**
     * Render a colored progress bar using MiniMessage tags.
     * Filled portion is green; empty portion is gray.
     *
     * @param fraction progress as 0.0 – 1.0
     * @return coloured MiniMessage string
     */
    public static String renderColored(double fraction) {
        return renderColored(fraction, DEFAULT_LENGTH);
    }

    /**
     * Render a colored progress bar with a custom segment count.
     */
    public static String renderColored(double fraction, int length) {
        fraction = Math.max(0.0, Math.min(1.0, fraction));
        int filled = (int) Math.round(fraction * length);
        int empty  = length - filled;

        StringBuilder bar = new StringBuilder();
        // There are no brackets and no closing tags. The gray tag stays open, so text appended
        // after the bar is gray too.
        bar.append("<green>");
        bar.append(String.valueOf(FILLED_CHAR).repeat(filled));
        bar.append("<gray>");
        bar.append(String.valueOf(EMPTY_CHAR).repeat(empty));
        return bar.toString();
    }

    /**
     * Format a quest progress line: {@code action: current/target (percent%)}
     *
     * @param action  action name (e.g. "Умирать")
     * @param current current progress count
     * @param target  target count needed
     * @return formatted string e.g. {@code "Умирать: 2 / 5 (40%)"}
     */
    public static String formatQuestProgress(String action, int current, int target) {
        // The percent truncates and is not capped: 2/3 gives 66 and 7/5 gives 140. A target of 0
        // or less gives 0.
        int percent = target > 0 ? (int) ((double) current / target * 100) : 0;
        // %,d groups digits by the default locale, for example 12,345 in English.
        return String.format("%s: %,d / %,d (%d%%)", action, current, target, percent);
    }
}
