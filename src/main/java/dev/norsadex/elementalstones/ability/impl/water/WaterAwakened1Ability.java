/*
 * For about 15 seconds after a cast, a per-tick task turns water, kelp and seagrass in a 5x5
 * square one block below the player into frosted ice. The block's previous data goes into a map
 * shared by the task and cleanup. When the player goes offline, dies or time runs out, cleanup
 * restores the recorded blocks that are still frosted ice and empties the map. Each cast creates
 * its own map, so a cast only restores blocks it froze itself.
 */
package dev.norsadex.elementalstones.ability.impl.water;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class WaterAwakened1Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public WaterAwakened1Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "Water Walk";
    }

    @Override
    public Component getDescription() {
        return Component.text("Freeze water beneath your feet and glide across for 15 seconds.");
    }

    @Override
    public int getCooldownMs() {
        // Milliseconds, as for the other abilities.
        return 25000; // 25 seconds
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.TERTIARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PLAYER_SPLASH_HIGH_SPEED, 1.0f, 1.0f);
        player.getWorld().playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 1.0f, 0.5f);

        // Records every block this cast turned to ice, with its data before, so cleanup can
        // restore it.
        final Map<Block, BlockData> frozenBlocks = new HashMap<>();

        SchedulerUtil.runEntityTaskTimer(plugin, player, new Consumer<BukkitTask>() {
            int ticks = 0;
            @Override
            public void accept(BukkitTask task) {
                // ticks runs from 0 to 300 before the limit trips, so 301 freezing ticks, about 15
                // seconds at 20 ticks per second. Cleanup runs before cancel, so blocks are
                // restored even when the player leaves or dies.
                if (!player.isOnline() || player.isDead() || ticks > 300) { // 15s
                    cleanup(frozenBlocks);
                    task.cancel();
                    return;
                }

                Location loc = player.getLocation();

                // Freeze water in 5x5 area
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        // The y offset of -1 picks the layer just under the player's feet, on a
                        // square from x-2 to x+2 and z-2 to z+2.
                        Block b = loc.clone().add(x, -1, z).getBlock();
                        // Kelp and seagrass are frozen too, and cleanup brings them back as they
                        // were.
                        if (b.getType() == Material.WATER || b.getType() == Material.KELP_PLANT || b.getType() == Material.SEAGRASS || b.getType() == Material.TALL_SEAGRASS) {
                            // A block already turned to ice no longer matches, so it is not
                            // recorded twice. If it becomes water again and is refrozen, put
                            // replaces the entry with its current data.
                            frozenBlocks.put(b, b.getBlockData());
                            b.setType(Material.FROSTED_ICE);
                        }
                    }
                }

                // Particles
                loc.getWorld().spawnParticle(Particle.SPLASH, loc, 10, 0.5, 0.1, 0.5, 0.0);

                ticks++;
            }
        }, 0L, 1L);
    }

    /**
     * Puts back the saved block data, then empties the map it was given.
     */
    private void cleanup(Map<Block, BlockData> blocks) {
        for (Map.Entry<Block, BlockData> entry : blocks.entrySet()) {
            // Only blocks still frosted ice are restored; a block that changed to anything else
            // meanwhile is left as it is.
            if (entry.getKey().getType() == Material.FROSTED_ICE) {
                entry.getKey().setBlockData(entry.getValue());
            }
        }
        blocks.clear();
    }
}
