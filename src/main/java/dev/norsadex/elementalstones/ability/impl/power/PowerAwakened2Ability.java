/*
 * A quaternary-slot defensive buff on a 20 s cooldown. Execute plays an anvil sound, bursts
 * iron-block particles around the player's body and grants a short Resistance effect.
 */
package dev.norsadex.elementalstones.ability.impl.power;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PowerAwakened2Ability implements Ability {
    private final ElementalStonesPlugin plugin;

    public PowerAwakened2Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() { return "Iron Skin"; }

    @Override
    public Component getDescription() {
        return Component.text("Briefly harden your skin, gaining Resistance IV.");
    }

    @Override
    public int getCooldownMs() { return 20000; }

    @Override
    public AbilitySlot getSlot() { return AbilitySlot.QUATERNARY; }

    @Override
    public void execute(Player player, StoneData stoneData) {
        player.getWorld().playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
        // The BLOCK particle needs block data; iron block data makes the 30 fragments look like
        // iron, spread 0.5 around a point one block above the feet.
        player.getWorld().spawnParticle(Particle.BLOCK, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, Material.IRON_BLOCK.createBlockData());
        // 100 ticks is 5 s at 20 ticks per second. Amplifier 3 is zero-based, so this is
        // Resistance IV, as the description says.
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 100, 3));
    }
}
