/*
 * Keeps a player's stone passive in step with the stones they carry and their saved active stone.
 * On join, player data loads first and the inventory scan runs after it; a held-slot change or a
 * closed inventory scans again. The scan keeps one stone of the saved active type, registers its
 * passive and clears every other stone item; with no such stone the passive is removed. Quit
 * unregisters the passive and saves the data, death strips stones from the drops, and respawn
 * reapplies the saved active stone one tick later.
 */
package dev.norsadex.elementalstones.listener;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.stone.StoneManager;
import dev.norsadex.elementalstones.util.PdcUtil;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class StoneInventoryListener implements Listener {

    private final ElementalStonesPlugin plugin;
    private final StoneManager stoneManager;

    public StoneInventoryListener(ElementalStonesPlugin plugin, StoneManager stoneManager) {
        this.plugin = plugin;
        this.stoneManager = stoneManager;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The inventory scan reads the active stone from this data, so it runs once the load has
        // finished, back on the player's thread.
        plugin.getQuestManager().loadPlayerData(player.getUniqueId())
                .thenRun(() -> SchedulerUtil.runEntityTask(plugin, player, () -> scanAndRegisterPassive(player)));
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // The passive is dropped first, and saving comes before removal so the data held for this
        // id is still there to be saved.
        Player player = event.getPlayer();
        stoneManager.removePassive(player);
        plugin.getQuestManager().savePlayerData(player.getUniqueId());
        plugin.getQuestManager().removePlayerData(player.getUniqueId());
    }

    @EventHandler
    public void onSlotChange(PlayerItemHeldEvent event) {
        scanAndRegisterPassive(event.getPlayer());
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (event.getPlayer() instanceof Player player) {
            scanAndRegisterPassive(player);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        // Stone items are filtered out of the death drops, so they are never dropped on the ground
        // for others to pick up.
        event.getDrops().removeIf(PdcUtil::isStone);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Nothing is reapplied when the data is not loaded or no active stone is saved.
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        if (data != null && data.getActiveStone() != null) {
            // Apply it *after* respawn (next tick to be safe)
            plugin.getServer().getScheduler().runTask(plugin, () -> {
                stoneManager.setActiveStone(player, data.getActiveStone());
            });
        }
    }

    private void scanAndRegisterPassive(Player player) {
        // To prevent stone duplication, scan the player's standard Inventory.
        // If they have a spare stone backing up, remove it.
        PlayerData pData = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        // With no loaded data or no saved active stone, activeType is null, so any stone whose
        // read type is set fails the match below and is cleared.
        StoneType activeType = pData != null ? pData.getActiveStone() : null;
        boolean foundActive = false;
        PlayerInventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (PdcUtil.isStone(item)) {
                StoneData data = PdcUtil.readStoneData(item);
                // Unreadable stones, stones of another type, and every copy after the first of the
                // active type all go to the else branch; e.g. two FIRE stones with FIRE active
                // keep the first slot and empty the second.
                if (data != null && data.getType() == activeType && !foundActive) {
                    foundActive = true;
                    // First stone of the active type keeps the passive registered
                    stoneManager.registerPassive(player, activeType);
                } else {
                    inventory.setItem(i, null);
                }
            }
        }
        // Covers an active stone that has left the inventory, e.g. moved into a chest before the
        // close event fires.
        if (!foundActive) {
            stoneManager.removePassive(player);
        }
    }
}
