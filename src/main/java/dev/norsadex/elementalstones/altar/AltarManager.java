/*
 * Runs one ritual per altar location. Each ritual is an AltarSession, which is both the ritual's
 * state and a repeating task. tryAddStone screens each stone and creates the session on first use.
 * The session spawns a floating display per stone and animates them in an orbit every tick. Once
 * eight stones are present, the ritual consumes them and grants GOLD to qualifying nearby players.
 * Sessions leave the map when the ritual ends, when a tick finds no stones, or through
 * dropStonesAndCancel and onDisable; those last two drop the stones back as items.
 */
package dev.norsadex.elementalstones.altar;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.stone.StoneFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public class AltarManager {
    
    private final ElementalStonesPlugin plugin;
    /**
     * Keys use Location equality, which compares world, coordinates, yaw and pitch. Every call for
     * one altar must pass an equal Location to reach the same session.
     */
    private final Map<Location, AltarSession> sessions = new HashMap<>();
    
    public AltarManager(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }
    
    public boolean isRitualActive(Location loc) {
        return sessions.containsKey(loc);
    }
    
    /**
     * Returns true only when the stone was placed. It refuses GOLD itself, a player who already
     * owns GOLD, and a second stone of a type already present. A player with no loaded data skips
     * the ownership check. Because GOLD and duplicates are refused, the eighth accepted stone
     * means eight distinct non-GOLD types, and addStone starts the ritual before this returns.
     */
    public boolean tryAddStone(Location loc, StoneType type, Player player) {
        if (type == StoneType.GOLD) {
            player.sendMessage("§cThe Gold Stone cannot be used in the ritual.");
            return false;
        }
        
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        if (data != null && data.hasUnlockedStone(StoneType.GOLD)) {
            player.sendMessage("§cYou have already obtained the Gold Stone!");
            return false;
        }
        
        // Creating the session here also starts its per-tick timer, from the constructor.
        AltarSession session = sessions.computeIfAbsent(loc, k -> new AltarSession(loc));
        if (session.hasStone(type)) {
            player.sendMessage("§cThis element is already present on the altar.");
            return false;
        }
        
        session.addStone(type);
        return true;
    }
    
    /**
     * Each session drops its stones before the map is emptied.
     */
    public void onDisable() {
        for (AltarSession session : sessions.values()) {
            session.cancelRitual();
        }
        sessions.clear();
    }
    
    /**
     * cancelRitual never touches the map, so the session is removed from it here first.
     */
    public void dropStonesAndCancel(Location loc) {
        AltarSession session = sessions.remove(loc);
        if (session != null) {
            session.cancelRitual();
        }
    }
    
    private class AltarSession extends BukkitRunnable {
        private final Location blockLoc;
        private final Location centerLoc;
        /**
         * Stones and displays are appended together in addStone, so index i in one matches index i
         * in the other; cancelRitual relies on that pairing.
         */
        private final List<StoneType> stones = new ArrayList<>();
        private final List<ItemDisplay> displays = new ArrayList<>();
        private int tickCount = 0;
        /**
         * Set when the ritual starts so that run() stops drawing from then on.
         */
        private boolean isExecuting = false;
        
        public AltarSession(Location blockLoc) {
            this.blockLoc = blockLoc;
            // Half a block on x and z centres the orbit over the block; the stones hover 1.2
            // blocks above blockLoc.
            this.centerLoc = blockLoc.clone().add(0.5, 1.2, 0.5);
            // Starts after one tick and repeats every tick, driving run().
            runTaskTimer(plugin, 1L, 1L);
        }
        
        public boolean hasStone(StoneType type) {
            return stones.contains(type);
        }
        
        public void addStone(StoneType type) {
            stones.add(type);
            ItemStack stoneItem = StoneFactory.createStone(type, StonePhase.AWAKENED);
            
            ItemDisplay display = centerLoc.getWorld().spawn(centerLoc, ItemDisplay.class, ent -> {
                ent.setItemStack(stoneItem);
                ent.setItemDisplayTransform(ItemDisplay.ItemDisplayTransform.FIXED);
                ent.setBillboard(Display.Billboard.CENTER);
                // Non-persistent, so the display is not saved with the world and cannot outlive
                // the session.
                ent.setPersistent(false);
            });
            displays.add(display);
            
            centerLoc.getWorld().playSound(centerLoc, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1f, 1.5f);
            
            // The eighth stone triggers the ritual at once, inside the call to tryAddStone.
            if (stones.size() == 8) {
                executeRitual();
            }
        }
        
        /**
         * Stops the tick task and removes each display that is still valid. For each recorded type
         * it drops a newly created AWAKENED stone at the centre.
         */
        public void cancelRitual() {
            cancel();
            for (int i = 0; i < stones.size(); i++) {
                StoneType type = stones.get(i);
                if (displays.size() > i && displays.get(i).isValid()) {
                    displays.get(i).remove();
                }
                ItemStack stoneItem = StoneFactory.createStone(type, StonePhase.AWAKENED);
                centerLoc.getWorld().dropItemNaturally(centerLoc, stoneItem);
            }
            stones.clear();
            displays.clear();
        }
        
        /**
         * Consumes the stones: displays are removed but, unlike cancelRitual, no items are
         * dropped.
         */
        private void executeRitual() {
            isExecuting = true;
            cancel();
            
            for (ItemDisplay display : displays) {
                if (display.isValid()) display.remove();
            }
            
            Location loc = blockLoc;
            loc.getWorld().playSound(loc, Sound.ENTITY_ENDER_DRAGON_DEATH, 1f, 0.5f);
            loc.getWorld().spawnParticle(Particle.EXPLOSION, loc, 1, 0, 0, 0, 0);
            loc.getWorld().strikeLightningEffect(loc);
            
            // Checks every player within 10 blocks on each axis, not only the one who added the
            // last stone. A player qualifies only with loaded data, no GOLD yet, and all eight
            // listed stones unlocked.
            for (Entity e : loc.getWorld().getNearbyEntities(loc, 10, 10, 10)) {
                if (e instanceof Player p) {
                    PlayerData data = plugin.getQuestManager().getPlayerData(p.getUniqueId());
                    if (data != null && !data.hasUnlockedStone(StoneType.GOLD)) {
                        
                        if (data.hasUnlockedStone(StoneType.FIRE) &&
                            data.hasUnlockedStone(StoneType.WATER) &&
                            data.hasUnlockedStone(StoneType.EARTH) &&
                            data.hasUnlockedStone(StoneType.AIR) &&
                            data.hasUnlockedStone(StoneType.LIGHT) &&
                            data.hasUnlockedStone(StoneType.LIFE) &&
                            data.hasUnlockedStone(StoneType.TIME) &&
                            data.hasUnlockedStone(StoneType.POWER)) {
                            
                            data.addUnlockedStone(StoneType.GOLD);
                            // GOLD is granted directly at phase 2.
                            data.setStonePhase(StoneType.GOLD, 2);
                            p.sendMessage(Component.text("§6§lINCREDIBLE! You have unlocked the Legendary Gold Stone!"));
                            p.sendMessage(Component.text("§eThe power of the Gold Stone is now bound to you. Open /es to view its abilities!"));
                            
                            // Switching the active stone is scheduled as a separate task rather
                            // than done inline.
                            plugin.getServer().getScheduler().runTask(plugin, () -> {
                                plugin.getStoneManager().setActiveStone(p, StoneType.GOLD);
                            });
                        }
                    }
                }
            }
            
            // The session removes itself from the map only after all rewards are handed out.
            sessions.remove(blockLoc);
        }
        
        @Override
        public void run() {
            if (isExecuting) return;
            // A session left with no stones stops its timer and removes itself from the map.
            if (stones.isEmpty()) {
                cancel();
                sessions.remove(blockLoc);
                return;
            }
            
            tickCount++;
            double radius = 0.8;
            double speed = 0.05;
            
            for (int i = 0; i < displays.size(); i++) {
                ItemDisplay display = displays.get(i);
                if (!display.isValid()) continue;
                
                // Stones are spaced evenly around the circle and the whole ring advances 0.05 rad
                // per tick, taking about 126 ticks per turn. Example with 4 displays at tick 20:
                // display 1 has angle 1.0 + π/2 ≈ 2.571. That gives x ≈ −0.673 and z ≈ 0.432 at
                // radius 0.8.
                double angle = (tickCount * speed) + ((Math.PI * 2 / displays.size()) * i);
                double x = Math.cos(angle) * radius;
                double z = Math.sin(angle) * radius;
                // Each stone bobs up to 0.2 blocks up or down. The +i phase keeps neighbouring
                // stones out of step.
                double yOffset = Math.sin((tickCount * 0.1) + i) * 0.2;
                
                Location newLoc = centerLoc.clone().add(x, yOffset, z);
                
                Vector3f translation = new Vector3f(0, 0, 0);
                Vector3f scale = new Vector3f(0.5f, 0.5f, 0.5f);
                // Spins each item about the vertical axis at 0.1 rad per tick, separately from the
                // orbit.
                AxisAngle4f leftRotation = new AxisAngle4f((float)(tickCount * 0.1), 0, 1, 0);
                AxisAngle4f rightRotation = new AxisAngle4f(); // identity
                Transformation transform = new Transformation(translation, leftRotation, scale, rightRotation);
                
                display.teleport(newLoc);
                display.setTransformation(transform);
            }
            
            // One particle every 5 ticks, so four per second at 20 ticks per second.
            if (tickCount % 5 == 0) {
                centerLoc.getWorld().spawnParticle(Particle.END_ROD, centerLoc, 1, 0.5, 0.5, 0.5, 0.02);
            }
        }
    }
}
