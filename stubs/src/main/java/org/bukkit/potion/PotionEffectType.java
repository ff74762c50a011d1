// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.potion;

/**
 * A kind of potion effect.
 */
public final class PotionEffectType {

    /**
     * Only these seventeen types exist in this stub, whereas Bukkit defines many more, such as
     * absorption, invisibility and levitation.
     */
    public static final PotionEffectType BLINDNESS = new PotionEffectType("blindness");
    public static final PotionEffectType DOLPHINS_GRACE = new PotionEffectType("dolphins_grace");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("fire_resistance");
    public static final PotionEffectType GLOWING = new PotionEffectType("glowing");
    public static final PotionEffectType HASTE = new PotionEffectType("haste");
    public static final PotionEffectType HEALTH_BOOST = new PotionEffectType("health_boost");
    public static final PotionEffectType JUMP_BOOST = new PotionEffectType("jump_boost");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("night_vision");
    public static final PotionEffectType POISON = new PotionEffectType("poison");
    public static final PotionEffectType REGENERATION = new PotionEffectType("regeneration");
    public static final PotionEffectType RESISTANCE = new PotionEffectType("resistance");
    public static final PotionEffectType SLOWNESS = new PotionEffectType("slowness");
    public static final PotionEffectType SPEED = new PotionEffectType("speed");
    public static final PotionEffectType STRENGTH = new PotionEffectType("strength");
    public static final PotionEffectType WATER_BREATHING = new PotionEffectType("water_breathing");
    public static final PotionEffectType WEAKNESS = new PotionEffectType("weakness");
    public static final PotionEffectType WITHER = new PotionEffectType("wither");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
