/*
 * Lets the player surf on a moss platform from the tertiary slot, with a 15 second cooldown. It
 * spawns a block display half a block under the player. A per-tick task on the player's scheduler
 * then pushes the player along the look direction and moves the display to follow. The display's
 * age since spawning limits the ride, and the same task removes the display before it cancels
 * itself.
 */
package dev.norsadex.elementalstones.ability.impl.earth;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Player;
import org.bukkit.util.Transformation;
import org.bukkit.util.Vector;

public class EarthAwakened1Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public EarthAwakened1Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.TERTIARY;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        Location start = player.getLocation();

        // The consumer passed to spawn sets up the block and its transformation before the entity
        // enters the world, so it never appears as a default display.
        BlockDisplay platform = player.getWorld().spawn(start.clone().subtract(0, 0.5, 0), BlockDisplay.class, display -> {
            display.setBlock(org.bukkit.Material.MOSS_BLOCK.createBlockData());
            // A teleport duration of 1 tick makes each per-tick teleport slide smoothly instead of
            // jumping.
            display.setTeleportDuration(1);
            Transformation t = display.getTransformation();
            // The translation and scale together make a slab 0.5 thick that runs from -1 to +1.5
            // on X and Z relative to the display's location.
            t.getTranslation().set(-1.0f, 0.0f, -1.0f);
            t.getScale().set(2.5f, 0.5f, 2.5f);
            display.setTransformation(t);
        });

        player.playSound(start, org.bukkit.Sound.BLOCK_ROOTED_DIRT_BREAK, 1.0f, 0.5f);

        // Ends when the player leaves, dies, sneaks or the platform is older than 100 ticks
        SchedulerUtil.runEntityTaskTimer(plugin, player, (task) -> {
            int currentTicks = platform.getTicksLived();
            // Sneaking lets the player end the ride early. On every exit path, the display is
            // removed before the task cancels, so it is not left behind.
            if (!player.isOnline() || player.isDead() || currentTicks > 100 || player.isSneaking()) {
                platform.remove();
                task.cancel();
                player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.BLOCK_STONE_BREAK, 1f, 0.5f);
                return;
            }

            Vector dir = player.getLocation().getDirection().normalize();
            if (dir.lengthSquared() > 0) {
                // The velocity is replaced each tick, not added to, at length 1.2. Pitch therefore
                // steers the platform up or down as well.
                player.setVelocity(dir.multiply(1.2));
            }

            Location pLoc = player.getLocation();
            // The position is read after setVelocity, but the player has not moved yet within this
            // tick. So the display is placed half a block under where the player stands right now.
            platform.teleport(pLoc.clone().subtract(0, 0.5, 0));

            pLoc.getWorld().spawnParticle(Particle.BLOCK, pLoc.clone().subtract(0, 0.5, 0), 10, 0.5, 0.1, 0.5, 0, org.bukkit.Material.ROOTED_DIRT.createBlockData());
            pLoc.getWorld().spawnParticle(Particle.FALLING_DUST, pLoc.clone().subtract(0, 0.5, 0), 5, 0.5, 0.1, 0.5, 0, org.bukkit.Material.DIRT.createBlockData());
        }, 0L, 1L);
    }

    @Override
    public int getCooldownMs() {
        return 15000;
    } // 15s

    @Override
    public String getName() {
        return "Flying Platform";
    }

    @Override
    public Component getDescription() {
        return Component.text("Surf on earth.");
    }
}
