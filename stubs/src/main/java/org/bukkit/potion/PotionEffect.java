// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.potion;

/**
 * An effect of a type, amplifier and duration in ticks.
 */
public final class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;
    private final boolean icon;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles,
                        boolean icon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
        this.icon = icon;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    /** The same effect with its duration run down by one tick. */
    public PotionEffect tick() {
        return new PotionEffect(type, duration - 1, amplifier, ambient, particles, icon);
    }
}
