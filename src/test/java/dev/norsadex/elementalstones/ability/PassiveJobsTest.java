/*
 * Checks stone passives: potion effects present while a stone is held and gone once no stone is in
 * hand, fall-damage immunity, and the double jump of the air and gold stones. Each case gives a
 * stone and runs 41 ticks so the passive has been applied before anything is checked.
 */
package dev.norsadex.elementalstones.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;

import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class PassiveJobsTest extends ServerTestBase {

    /**
     * Sorting the effect type names makes the text independent of the order the server lists them;
     * no effects gives an empty string.
     */
    private static String effects(Player p) {
        return p.getActivePotionEffects().stream().map(e -> e.getType().toString()).sorted()
                .collect(Collectors.joining(" "));
    }

    @Test
    void eachStoneGivesItsEffectsWhileHeldAndTakesThemWhenGone() throws Exception {
        start();
        Player p = join("abil");
        String[][] cases = {{"fire", "fire_resistance"}, {"water", "water_breathing"}, {"earth", ""},
                {"life", "health_boost regeneration"}, {"light", "glowing night_vision"}, {"time", "haste speed"},
                {"power", "strength"}, {"air", ""}, {"gold", "resistance strength"}};
        for (String[] c : cases) {
            run("es give abil " + c[0] + " 2", "tick 41");
            assertEquals(c[1], effects(p), c[0]);
        }
        // Clearing slot 0 and holding slot 1 leaves no stone in hand, so every effect and the
        // flight permission must go.
        p.getInventory().setItem(0, null);
        run("as abil hold 1");
        assertEquals("", effects(p));
        assertFalse(p.getAllowFlight());
    }

    @Test
    void doubleJumpAndFallDamageImmunity() throws Exception {
        start();
        Player p = join("abil");
        for (String stone : new String[] {"earth", "fire", "air", "gold"}) {
            boolean jumps = stone.equals("air") || stone.equals("gold");
            // A 10-block fall costs the fire stone's holder 7 health and no health with the earth,
            // air or gold stone.
            run("es give abil " + stone + " 1", "tick 41", "as abil fall 10");
            assertEquals(stone.equals("fire") ? 13 : 20, p.getHealth(), stone);
            p.setHealth(20);
            p.setVelocity(new Vector());
            run("as abil jump");
            // Air and gold launch the jump at vertical velocity 0.9; earth and fire leave it at 0,
            // and none of them starts flying.
            assertEquals(jumps ? 0.9 : 0, p.getVelocity().getY(), 1e-9, stone);
            assertFalse(p.isFlying(), stone);
            if (jumps) {
                // Double jump stays unarmed after 40 ticks at y 70 and is armed again after 40
                // ticks back on the ground at y 64.
                run("as abil tp 0.5 70 0.5", "tick 40");
                assertFalse(p.getAllowFlight(), stone + " re-armed in the air");
                run("as abil tp 0.5 64 0.5", "tick 40");
                assertTrue(p.getAllowFlight(), stone + " re-armed on landing");
            }
        }
    }
}
