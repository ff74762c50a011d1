/*
 * A player drinks two potions, checks that both booster flags are set, then breaks one coal ore.
 * Coal Digger reads 2/3, so that one break counted twice.
 */
package dev.norsadex.elementalstones.listener;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.data.PlayerData;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class BoosterListenerTest extends ServerTestBase {

    @Test
    void drinkingBoostersTurnsThemOnAndQuestBoosterDoublesProgress() throws Exception {
        start();
        Player p = join("quest");
        // The first drink uses the held potion; after hold 1, the second drink uses the other one.
        run("give quest potion 1 1001", "give quest potion 1 1002", "as quest drink", "as quest hold 1", "as quest drink");
        PlayerData data = plugin().getQuestManager().getPlayerData(p.getUniqueId());
        assertTrue(data.hasCooldownBooster() && data.hasQuestBooster());
        String out = run("set 1 64 1 coal_ore", "as quest break 1 64 1", "as quest /es quests fire");
        assertTrue(out.contains("Coal Digger: 2/3"), out);
    }
}
