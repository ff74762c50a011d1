/*
 * Checks that a player keeps a single stone, drops no stone on death and gets it back one tick
 * after death.
 */
package dev.norsadex.elementalstones.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.stone.StoneFactory;
import dev.norsadex.elementalstones.util.PdcUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StoneInventoryListenerTest extends ServerTestBase {

    /**
     * Counts the slots whose item PdcUtil recognises as a stone.
     */
    private static long stones(Player p) {
        return Arrays.stream(p.getInventory().getContents()).filter(PdcUtil::isStone).count();
    }

    @Test
    void oneStoneKeptNoneDroppedOnDeathAndRestoredOnRespawn() throws Exception {
        start();
        Player p = join("quest");
        run("es give quest fire", "give quest dirt 1");
        // The extra water and fire stones are added straight to the inventory, without going
        // through a command.
        p.getInventory().addItem(StoneFactory.createStone(StoneType.WATER, StonePhase.DORMANT),
                StoneFactory.createStone(StoneType.FIRE, StonePhase.DORMANT));
        run("as quest hold 1");
        // After the hold, only one stone is left, and it is the fire stone in slot 0.
        assertEquals(1, stones(p));
        assertEquals(StoneType.FIRE, PdcUtil.readStoneData(p.getInventory().getItem(0)).getType());

        // Damage of 100 kills the player, so the death drops can be read from the world.
        run("as quest hurt 100");
        List<Material> drops = server.getWorld().getEntities().stream().filter(e -> e instanceof Item)
                .map(e -> ((Item) e).getItemStack().getType()).toList();
        // Only the dirt is dropped as an item entity, and no stone is left in the inventory.
        assertEquals(List.of(Material.DIRT), drops);
        assertEquals(0, stones(p));
        // One tick later the stone is back.
        run("tick 1");
        assertEquals(1, stones(p));
        assertTrue(run("as quest inv").contains("Fire Stone"));
    }
}
