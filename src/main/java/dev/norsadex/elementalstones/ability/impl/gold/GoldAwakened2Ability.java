/*
 * Calls down a meteor barrage. Twenty tasks are queued with delays of 0, 10 and so on up to 190.
 * Each task drops a fireball from 30 blocks above a random point near the player and strikes real
 * lightning at that point. Each task reads the player's location when it runs, so the barrage
 * follows a player who moves. Reported as the quaternary slot with a 60 second cooldown.
 */
package dev.norsadex.elementalstones.ability.impl.gold;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class GoldAwakened2Ability implements Ability {

    private final ElementalStonesPlugin plugin;

    public GoldAwakened2Ability(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean isUnlocked(StoneData stoneData) {
        return true;
    }

    @Override
    public void execute(Player player, StoneData stoneData) {
        // Meteor shower: 20 meteors, one every 10 ticks
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1.0f, 0.5f);
        
        for(int i=0; i<20; i++) {
            // A final copy of the loop index is captured for the task; i * 10 gives the last
            // meteor a delay of 190.
            final int delay = i * 10;
            SchedulerUtil.runEntityTaskLater(plugin, player, () -> {
                // Target random location near player
                double xOff = (Math.random() - 0.5) * 40;
                double zOff = (Math.random() - 0.5) * 40;
                Location target = player.getLocation().add(xOff, 0, zOff);
                Location spawn = target.clone().add(0, 30, 0);
                
                Fireball meteor = spawn.getWorld().spawn(spawn, Fireball.class);
                // Pointing the fireball straight down makes it fall onto the chosen point below
                // its spawn.
                meteor.setDirection(new Vector(0, -1, 0));
                // A yield of 5 sets the explosion power, and the incendiary flag makes the blast
                // start fires.
                meteor.setYield(5.0f);
                meteor.setIsIncendiary(true);
                
                // Real lightning strike at the target
                target.getWorld().strikeLightning(target);
            }, delay);
        }
    }

    @Override
    public AbilitySlot getSlot() {
        return AbilitySlot.QUATERNARY;
    }

    @Override
    public String getName() {
        return "Meteoric Wrath";
    }

    @Override
    public Component getDescription() {
        return Component.text("Calls down a devastating barrage of meteors and lightning.");
    }

    @Override
    public int getCooldownMs() {
        return 60000;
    }
}
