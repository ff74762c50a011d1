package dev.norsadex.elementalstones.util;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;

/**
 * Effects that no potion gives: current servers keep an amplifier within 0 to 255, so an
 * out-of-range Jump Boost no longer stops jumping.
 */
public final class EffectUtil {

    private EffectUtil() {}

    /** Zeroes the entity's jump strength for the given ticks; the modifier is not saved. */
    public static void stopJumping(Plugin plugin, LivingEntity target, long ticks) {
        AttributeInstance jump = target.getAttribute(Attribute.GENERIC_JUMP_STRENGTH);
        NamespacedKey key = new NamespacedKey(plugin, "no_jump");
        // A new cast replaces the modifier of an earlier one.
        jump.removeModifier(key);
        jump.addTransientModifier(new AttributeModifier(key, -1, AttributeModifier.Operation.MULTIPLY_SCALAR_1));
        SchedulerUtil.runEntityTaskLater(plugin, target, () -> jump.removeModifier(key), ticks);
    }
}
