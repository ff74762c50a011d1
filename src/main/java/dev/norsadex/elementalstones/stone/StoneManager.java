/*
 * Tracks which stone each player wields and keeps its passive applied. setActiveStone clears
 * stones from the inventory, revokes the old passive, gives a fresh stone at the saved phase and
 * records the type in passiveTracking. A repeating global timer then reapplies each tracked
 * passive on the player's own entity task every 40 ticks. hasActivePassive reads the same map,
 * falling back to the stone held in either hand.
 */
package dev.norsadex.elementalstones.stone;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.PassiveAbility;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.util.PdcUtil;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class StoneManager {

    private final ElementalStonesPlugin plugin;
    /**
     * Maps a player UUID to the type whose passive is applied. It is a concurrent map because the
     * timer iterates it while other calls add and remove entries.
     */
    private final ConcurrentHashMap<UUID, StoneType> passiveTracking = new ConcurrentHashMap<>();

    public StoneManager(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    public StoneData getActiveStoneData(Player player) {
        ItemStack item = getActiveStoneItem(player);
        return item != null ? PdcUtil.readStoneData(item) : null;
    }

    /**
     * The main hand is checked first, so with stones in both hands the main-hand one wins; stones
     * elsewhere in the inventory are not active.
     */
    public ItemStack getActiveStoneItem(Player player) {
        // Fast-path for Main Hand
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        if (PdcUtil.isStone(mainHand)) return mainHand;

        // Fast-path for Off Hand
        ItemStack offHand = player.getInventory().getItemInOffHand();
        if (PdcUtil.isStone(offHand)) return offHand;

        return null;
    }

    public boolean hasStoneInInventory(Player player) {
        return findStoneInInventory(player) != null;
    }

    /**
     * Returns the first stone in inventory content order, or null when there is none.
     */
    public ItemStack findStoneInInventory(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (PdcUtil.isStone(item)) return item;
        }
        return null;
    }

    public void setActiveStone(Player player, StoneType type) {
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        // Without loaded quest data nothing changes, not even the inventory.
        if (data == null) return;

        // Remove all existing stones from the inventory
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (PdcUtil.isStone(item)) {
                player.getInventory().setItem(i, null);
            }
        }

        // Always revoke passives before switching/removing
        removePassive(player);

        // A null type only clears the active stone, after the stones and the passive are already
        // gone.
        if (type == null) {
            data.setActiveStone(null);
            return;
        }

        data.setActiveStone(type);

        // The stone is rebuilt at the phase level saved for this type, so progress survives
        // switching away and back.
        int phaseLevel = data.getStonePhase(type);
        StonePhase phase = StonePhase.fromLevel(phaseLevel);

        ItemStack stoneItem = StoneFactory.createStone(type, phase);
        // A stone that does not fit is dropped at the player's feet.
        player.getInventory().addItem(stoneItem).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1.2f);
        
        // Registered last, so the timer picks up the new passive on its next run.
        registerPassive(player, type);
    }

    public void registerPassive(Player player, StoneType type) {
        passiveTracking.put(player.getUniqueId(), type);
    }

    public void removePassive(Player player) {
        StoneType type = passiveTracking.remove(player.getUniqueId());
        if (type != null) {
            PassiveAbility passive = plugin.getAbilityRegistry().getPassive(type);
            if (passive != null) {
                passive.removePassive(player);
            }
        }
    }

    public void startPassiveTask() {
        SchedulerUtil.runGlobalTaskTimer(plugin, () -> {
            for (Map.Entry<UUID, StoneType> entry : passiveTracking.entrySet()) {
                Player player = Bukkit.getPlayer(entry.getKey());
                if (player != null && player.isOnline()) {
                    PassiveAbility passive = plugin.getAbilityRegistry().getPassive(entry.getValue());
                    if (passive != null) {
                        // applyPassive runs on the player's entity task rather than inside the
                        // global loop.
                        SchedulerUtil.runEntityTask(plugin, player, () -> passive.applyPassive(player));
                    }
                } else {
                    // Offline or unknown players are dropped from tracking; removing entries while
                    // iterating is allowed on a concurrent map.
                    passiveTracking.remove(entry.getKey());
                }
            }
        }, 40L, 40L); // Re-apply every 2 seconds
    }

    /**
     * A read-only live view of tracked players, not a copy.
     */
    public Set<UUID> getActiveStoneUsers() {
        return Collections.unmodifiableSet(passiveTracking.keySet());
    }

    public boolean hasActivePassive(Player player, StoneType type) {
        StoneType active = passiveTracking.get(player.getUniqueId());
        // A tracked GOLD stone counts as every type, so asking for FIRE while GOLD is tracked
        // returns true.
        if (active == type || active == StoneType.GOLD) return true;

        // Falls back to the held stone, covering players whose passive is not tracked.
        StoneData data = getActiveStoneData(player);
        return data != null && (data.getType() == type || data.getType() == StoneType.GOLD);
    }
}
