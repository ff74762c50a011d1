/*
 * Drives the /es menus through the test server's command runner. A quests.yml holding 30 Fire
 * novice quests is written before start(), and Steve is given a water stone and a fire stone. The
 * test then checks the main menu and that a click on a menu slot is cancelled. It checks that
 * picking a stone in the collection sets the active stone and closes the menu, and that the Fire
 * quest list pages forward and back.
 */
package dev.norsadex.elementalstones.gui;

import static org.junit.jupiter.api.Assertions.*;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.model.StoneType;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTestBase {

    @Test
    void mainMenuLeadsToCollectionAndQuestPages() throws Exception {
        Path folder = dir.resolve("plugins/ElementalStones");
        Files.createDirectories(folder);
        StringBuilder quests = new StringBuilder("quests:\n");
        // Thirty quests make the Fire list spill onto a second page: the later assertions expect
        // Quest 28 and Quest 29 at slots 10 and 11 of page 2.
        for (int i = 0; i < 30; i++) {
            quests.append("  q").append(i).append(": {display_name: \"Quest ").append(i)
                    .append("\", type: WALK_DISTANCE, tier: NOVICE, stone: FIRE, target_amount: 5}\n");
        }
        // Written before start() so the file is already in the plugin folder when the plugin
        // loads.
        Files.writeString(folder.resolve("quests.yml"), quests);
        start();
        Player steve = join("Steve");
        // Two stones give the collection two entries: water is expected at slot 12, and fire is
        // picked at slot 14.
        run("es give Steve water", "es give Steve fire");

        String out = run("as Steve /es");
        assertTrue(out.contains("[Steve opened] Elemental Stones\n  13: BOOK x1 'Quests & Awakening'"), out);
        // This click is built on the open inventory and fired straight through the plugin manager,
        // so the cancel flag can be read afterwards.
        InventoryClickEvent click = new InventoryClickEvent(steve.getOpenInventory(), 13);
        server.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled(), "menu items can not be taken");
        out = run("as Steve close", "as Steve /es", "as Steve click 13");
        assertTrue(out.contains("[Steve opened] Elemental Stones Collection"), out);
        assertTrue(out.contains("12: HEART_OF_THE_SEA x1 '💧 Water Stone"), out);

        // Slot 14 makes Fire the active stone, and slot 12 then switches it to Water.
        run("as Steve click 14");
        assertEquals(StoneType.FIRE, plugin().getQuestManager().getPlayerData(steve.getUniqueId()).getActiveStone());
        out = run("as Steve click 12", "as Steve inv");
        assertEquals(StoneType.WATER, plugin().getQuestManager().getPlayerData(steve.getUniqueId()).getActiveStone());
        // When no menu is open, the top inventory is the player's own.
        assertSame(steve.getInventory(), steve.getOpenInventory().getTopInventory(), "menu closed");
        assertTrue(out.contains("Water Stone") && !out.contains("Fire Stone"), out);

        out = run("as Steve /es", "as Steve click 13", "as Steve click 20");
        assertTrue(out.contains("[Steve opened] Fire Quests - Page 1"), out);
        // Page 1 shows Next at slot 50 and no Previous arrow at slot 48.
        assertTrue(out.contains("50: ARROW x1 'Next Page →'") && !out.contains("48: ARROW"), out);
        out = run("as Steve click 50");
        assertTrue(out.contains("[Steve opened] Fire Quests - Page 2"), out);
        assertTrue(out.contains("10: BOOK x1 'Quest 28'") && out.contains("11: BOOK x1 'Quest 29'"), out);
        // Slot 48 goes back one page, and slot 49 returns to the collection.
        assertTrue(run("as Steve click 48").contains("[Steve opened] Fire Quests - Page 1"));
        assertTrue(run("as Steve click 49").contains("[Steve opened] Elemental Stones Collection"));
    }
}
