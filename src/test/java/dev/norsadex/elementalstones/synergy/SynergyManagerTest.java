/*
 * Puts two players 2 blocks apart for each of four stone pairs. The pairs sit 100 blocks apart
 * along x, so one pair's effects never reach the next. The test checks each synergy's message and
 * its effect on a zombie, and that it fires once per pair. It also checks that Fire Storm's
 * scheduled task is gone after 60 more ticks.
 */
package dev.norsadex.elementalstones.synergy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class SynergyManagerTest extends ServerTestBase {

    private LivingEntity zombie(double x, double z) {
        return (LivingEntity) server.getWorld().spawnEntity(new Location(server.getWorld(), x, 64, z), EntityType.ZOMBIE);
    }

    @Test
    void eachPairOfNearbyPlayersChangesTheMobsAround() throws Exception {
        start();
        join("a");
        join("b");
        // The pending task count before any synergy, used to check that Fire Storm's task has
        // ended.
        int tasks = server.getScheduler().getPendingTasks().size();
        // a presses first and is the centre; b stands 2 blocks away looking away from the mobs.
        String[][] pairs = {{"power", "water", "Hydro Strike"}, {"fire", "air", "Fire Storm"},
                {"life", "earth", "Sacred Forest"}, {"time", "light", "Solar Stasis"}};
        for (int i = 0; i < pairs.length; i++) {
            int x = 100 * i;
            run("es give a " + pairs[i][0] + " 1", "es give b " + pairs[i][1] + " 1",
                    "as a tp " + x + ".5 64 0.5", "as b tp " + (x + 2) + ".5 64 0.5", "as b look -90 0");
            // One zombie stands about 4 blocks in front along z and one about 3 behind, so each
            // effect's reach can be tested on the right mob.
            LivingEntity ahead = zombie(x + 0.5, 4.5);
            LivingEntity behind = zombie(x + 1.5, -3);
            String out = run("as a right", "as b right", "tick 10");
            assertTrue(out.contains("[a] Synergy " + pairs[i][2] + " with b!")
                    && out.contains("[b] Synergy " + pairs[i][2] + " with a!"), out);
            switch (i) {
                // A zombie starts at 20 health, so Hydro Strike dealt 8.
                case 0 -> assertEquals(12, ahead.getHealth());
                case 1 -> assertTrue(behind.getFireTicks() > 0);
                // Amplifier 6 means Slowness at level VII.
                case 2 -> assertEquals(6, behind.getPotionEffect(PotionEffectType.SLOWNESS).getAmplifier());
                default -> assertTrue(behind.hasPotionEffect(PotionEffectType.BLINDNESS));
            }
            out += run("tick 60");
            // Counted over both outputs, so a second trigger in the 60 extra ticks would fail
            // here.
            assertEquals(1, out.split("\\[a] Synergy", -1).length - 1, "one pair fires once: " + out);
            if (i == 1) assertEquals(tasks, server.getScheduler().getPendingTasks().size(), "Fire Storm's task ends");
        }
    }
}
