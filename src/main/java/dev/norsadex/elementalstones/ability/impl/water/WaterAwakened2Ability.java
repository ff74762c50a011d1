/*
 * Runs once in the calling tick, with no scheduled task. It plays a sound and scatters 150
 * snowflakes over a disc of radius 7 up to 1.5 blocks above the player. About one in five points
 * adds an item particle drawn from a paper stack with custom model data. Then it damages, freezes
 * and slows every living entity except the caster inside a box around the player.
 */
package dev.norsadex.elementalstones.ability.impl.water;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WaterAwakened2Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public WaterAwakened2Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Frost Nova";
    }

    @Override
    public Component getDescription() {
        return Component.text("Freeze nearby enemies with a blast of frost, applying severe Slowness.");
    }

    @Override
    public int getCooldownMs() {
        return 15000; // 15 seconds
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUATERNARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location center = player.getLocation();
        player.getWorld().playSound(center, Sound.BLOCK_GLASS_BREAK, 1.0f, 0.5f);

        // Serves both as the particle disc radius and as the horizontal half-size of the damage
        // box.
        double radius = 7.0;

        // Custom Particle: CustomModelData 2002
        ItemStack customParticleItem = new ItemStack(Material.PAPER);
        // getItemMeta returns a copy, so the edited meta only takes effect once it is written back
        // with setItemMeta.
        ItemMeta meta = customParticleItem.getItemMeta();
        meta.setCustomModelData(2002);
        customParticleItem.setItemMeta(meta);

        // Scatter particles over a disc around the player
        for (int i = 0; i < 150; i++) {
            double angle = Math.random() * Math.PI * 2;
            // The radius is drawn uniformly, not by area, so particles crowd toward the centre:
            // half fall within 3.5 blocks, which is a quarter of the disc's area.
            double r = Math.random() * radius;
            Location loc = center.clone().add(Math.cos(angle) * r, Math.random() * 1.5, Math.sin(angle) * r);

            loc.getWorld().spawnParticle(Particle.SNOWFLAKE, loc, 1, 0, 0, 0, 0.05);
            // Math.random() is above 0.8 about 20% of the time, so around 30 of the 150 points
            // also show the item particle.
            if (Math.random() > 0.8) {
                loc.getWorld().spawnParticle(Particle.ITEM, loc, 1, 0, 0, 0, 0.05, customParticleItem);
            }
        }

        // Damage
        for (Entity e : center.getWorld().getNearbyEntities(center, radius, 2, radius)) {
            // The search is a box of half-sizes 7, 2 and 7, so it reaches past the particle disc
            // into the corners, up to about 9.9 blocks away diagonally.
            if (e instanceof LivingEntity && e != player) {
                LivingEntity living = (LivingEntity) e;
                living.damage(5.0, player); // 5 damage (2.5 hearts)
                living.setFreezeTicks(200); // 10 seconds freeze
                living.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 4)); // Slowness V for 5s
            }
        }
    }
}
