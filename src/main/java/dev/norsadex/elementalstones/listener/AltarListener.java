/*
 * Treats beacons whose block data carries an is_altar byte as altars. Placing a beacon item with
 * the same marker copies it onto the block. Right-clicking a marked beacon with an awakened stone
 * hands the stone's type to the altar manager and consumes one item. Breaking any beacon passes
 * its location to the altar manager.
 */
package dev.norsadex.elementalstones.listener;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.util.PdcUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class AltarListener implements Listener {

    private final ElementalStonesPlugin plugin;

    public AltarListener(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Block block = event.getClickedBlock();
        if (block == null || block.getType() != Material.BEACON) return;

        // Beacons are tile entities, so the cast holds; only the presence of the key with BYTE
        // type is checked, never its value.
        TileState state = (TileState) block.getState();
        NamespacedKey isAltar = new NamespacedKey(plugin, "is_altar");

        if (!state.getPersistentDataContainer().has(isAltar, PersistentDataType.BYTE)) return;

        Player player = event.getPlayer();
        ItemStack hand = player.getInventory().getItemInMainHand();

        if (!PdcUtil.isStone(hand)) return;

        // Cancelling before the data and phase checks keeps the beacon's own menu from opening
        // even when the stone is unreadable or refused.
        event.setCancelled(true);

        StoneData stoneData = PdcUtil.readStoneData(hand);
        if (stoneData == null) return;

        // Only awakened stones are accepted; lower phases are refused with a message.
        if (stoneData.getPhase() != StonePhase.AWAKENED) {
            player.sendMessage(Component.text("§cYou can only place Awakened stones on the Altar!"));
            return;
        }

        boolean success = plugin.getAltarManager().tryAddStone(block.getLocation(), stoneData.getType(), player);
        if (success) {
            // One item is consumed only when the altar accepts the stone; an amount of 1 becomes 0
            // and empties the hand. The player's passive is then removed.
            hand.setAmount(hand.getAmount() - 1);
            plugin.getStoneManager().removePassive(player);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (event.getBlockPlaced().getType() != Material.BEACON) return;
        ItemStack item = event.getItemInHand();
        if (!item.hasItemMeta()) return;
        NamespacedKey isAltar = new NamespacedKey(plugin, "is_altar");
        if (!item.getItemMeta().getPersistentDataContainer().has(isAltar, PersistentDataType.BYTE)) return;
        // The state is a snapshot, so update() is needed to write the marker into the placed
        // block; without it the beacon would not be recognised as an altar.
        TileState state = (TileState) event.getBlockPlaced().getState();
        state.getPersistentDataContainer().set(isAltar, PersistentDataType.BYTE, (byte) 1);
        state.update();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (event.getBlock().getType() != Material.BEACON) return;
        // Runs for every beacon, marked or not, and passes only the location, so the altar manager
        // decides what, if anything, to do there.
        plugin.getAltarManager().dropStonesAndCancel(event.getBlock().getLocation());
    }
}
