/*
 * Each test starts the server with one optional plugin and checks the matching hook. These are
 * placeholders before and after an ability, a region that denies the flag, and the economy log
 * line.
 */
package dev.norsadex.elementalstones.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;

import org.junit.jupiter.api.Test;

/** Jobs 22-24: the PlaceholderAPI placeholders, the WorldGuard flag and the Vault hook. */
class IntegrationTest extends ServerTestBase {

    @Test
    void placeholdersShowTheHeldStone() throws Exception {
        start("PlaceholderAPI");
        join("Pia");
        // With no stone held, the three placeholders answer None, N/A and 0.
        assertEquals("None N/A 0\n", run("papi Pia %es_active_stone% %es_phase% %es_cooldown_1%"));
        run("es give Pia fire 2", "as Pia right");
        // Lava Spout's 2 s cooldown, rounded up to whole seconds.
        assertEquals("Fire Awakened 2 0 [0] []\n",
                run("papi Pia %es_ACTIVE_STONE% %es_phase% %es_cooldown_1% %es_cooldown_9% [%es_cooldown_x%] [%es_other%]"));
    }

    @Test
    void regionDenyingTheFlagRefusesAbilities() throws Exception {
        start("WorldGuard");
        join("Wes");
        // The region spans x 990 to 1010 and z -10 to 10, so 1000.5 is inside it and 1020.5, used
        // below, is outside.
        run("es give Wes fire", "region es_no_abilities 990 0 -10 1010 255 10 elemental-abilities deny",
                "as Wes tp 1000.5 64 0.5");
        String out = run("as Wes right");
        assertTrue(out.contains("You cannot use stone abilities here."), out);
        assertFalse(out.contains("You used"), out);
        out = run("as Wes tp 1020.5 64 0.5", "as Wes right");
        assertTrue(out.contains("You used"), out);
    }

    @Test
    void vaultHookFindsTheEconomy() throws Exception {
        start("Vault");
        assertTrue(output().contains("Vault economy found: In-memory economy"), output());
    }
}
