/*
 * Checks the action bar line sent while a fire stone is held. It shows both slots ready, then the
 * primary's cooldown after a right click. Nothing is sent while slot 1 is held, and the
 * secondary's 5 s cooldown shows once slot 0 is held again.
 */
package dev.norsadex.elementalstones.hud;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ActionBarManagerTest extends ServerTestBase {

    @Test
    void barShowsUnlockedSlotsAndCooldownsOnlyWhileAStoneIsHeld() throws Exception {
        start();
        Player p = join("abil");
        String out = run("es give abil fire 1", "tick 10");
        assertTrue(out.contains("[abil actionbar] 🔥 Fire | ✊ Ready | ➦ Ready\n"), out);
        out = run("as abil right", "tick 10");
        // The pattern takes 1.x or 2.x seconds with a dot or a comma, so the locale's decimal sign
        // does not matter.
        assertTrue(out.matches("(?s).*\\[abil actionbar] 🔥 Fire \\| ✊ [12][.,]\\ds \\| ➦ Ready\n.*"), out);

        run("as abil hold 1");
        plugin().getCooldownManager().startCooldown(p.getUniqueId(), "FIRE_SECONDARY", 5000);
        out = run("tick 20");
        assertFalse(out.contains("actionbar"), out);
        out = run("as abil hold 0", "tick 10");
        assertTrue(out.matches("(?s).*\\| ➦ [45][.,]\\ds\n.*"), out);
    }
}
