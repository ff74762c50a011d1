/*
 * Tests the altar block: a crafted altar placed at 2 64 2 takes awakened stones by right click,
 * unlocks and hands out the gold stone once the other eight are placed, refuses dormant stones and
 * drops its stones when broken. placeAltar starts the server, joins the player quest and returns
 * the craft, inventory and place output.
 */
package dev.norsadex.elementalstones.altar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.util.PdcUtil;

import java.util.List;
import java.util.Objects;

import org.bukkit.entity.Item;
import org.junit.jupiter.api.Test;

class AltarTest extends ServerTestBase {

    /** Crafts the altar and places it at 2 64 2. */
    private String placeAltar() throws Exception {
        start();
        join("quest");
        return run("as quest craft elementalstones:altar", "as quest inv", "as quest place 2 64 2");
    }

    @Test
    void ritualOfTheEightAwakenedStonesGivesTheGoldStone() throws Exception {
        String out = placeAltar();
        assertTrue(out.contains("BEACON x1 '§6§lElemental Altar'"), out);
        // Each stone type except gold is given at phase 2 and placed, and every output is appended
        // to out so the unlock message can be found at the end.
        for (StoneType t : StoneType.values()) {
            if (t != StoneType.GOLD) out += run("es give quest " + t + " 2", "as quest right-block 2 64 2");
        }
        assertTrue(out.contains("You have unlocked the Legendary Gold Stone!"), out);
        assertTrue(plugin().getQuestManager().getPlayerData(server.getPlayerExact("quest").getUniqueId())
                .hasUnlockedStone(StoneType.GOLD));
        // After one tick the inventory listing must show the gold stone's lore line.
        out = run("tick 1", "as quest inv");
        assertTrue(out.contains("A MYTHICAL RELIC OF GOLD"), out);
    }

    @Test
    void altarRefusesADormantStoneAndReturnsStonesWhenBroken() throws Exception {
        placeAltar();
        // A phase-1 stone is refused and stays as a stone in slot 0.
        String out = run("es give quest fire 1", "as quest right-block 2 64 2");
        assertTrue(out.contains("You can only place Awakened stones on the Altar!"), out);
        assertTrue(PdcUtil.isStone(server.getPlayerExact("quest").getInventory().getItem(0)));

        // Fire then water are placed at phase 2 before the altar is broken.
        run("es give quest fire 2", "as quest right-block 2 64 2", "es give quest water 2", "as quest right-block 2 64 2",
                "as quest break 2 64 2");
        List<StoneType> dropped = server.getWorld().getEntities().stream().filter(e -> e instanceof Item)
                .map(e -> PdcUtil.readStoneData(((Item) e).getItemStack())).filter(Objects::nonNull)
                .map(StoneData::getType).toList();
        // Item entities that carry no stone data are filtered out, and the stones must drop in
        // placement order.
        assertEquals(List.of(StoneType.FIRE, StoneType.WATER), dropped);
    }
}
