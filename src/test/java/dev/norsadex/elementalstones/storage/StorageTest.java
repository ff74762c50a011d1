/*
 * Runs once per storage type. It copies the bundled config.yml with the storage type swapped in
 * and builds up a player's stones and quest progress. After a restart it checks that the data was
 * read back, then that /es reset empties it.
 */
package dev.norsadex.elementalstones.storage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.model.StoneType;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Job 19: each storage type keeps a player's data across a restart, and /es reset clears it. */
class StorageTest extends ServerTestBase {

    @ParameterizedTest
    @ValueSource(strings = {"yaml", "sqlite", "mysql", "unknown-type-falls-back-to-yaml"})
    void keepsPlayerDataAcrossRestartUntilReset(String type) throws Exception {
        Path config = dir.resolve("plugins/ElementalStones/config.yml");
        Files.createDirectories(config.getParent());
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            // Only the text "type: yaml" is replaced, so every other setting stays as bundled.
            Files.writeString(config, new String(in.readAllBytes(), UTF_8).replace("type: yaml", "type: " + type));
        }
        start();
        // Bukkit's offline-mode UUID for Keeper, the same id the joining player is given.
        UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:Keeper".getBytes(UTF_8));
        plugin().getStorageProvider().deletePlayerData(id).join(); // rows an earlier failed run left
        join("Keeper");
        // Water, given last, should be the active stone. Fire is given with no phase and is
        // expected back at phase 1, water at phase 2. The dirt break puts earth_novice_dirt at 1.
        run("es give Keeper fire", "es give Keeper water 2", "set 3 63 3 dirt", "as Keeper break 3 63 3");
        run("as Keeper attack " + run("spawn skeleton 3 64 3").replaceAll("\\D", "") + " 100"); // completes Bone Breaker

        restart();
        join("Keeper");
        PlayerData data = plugin().getQuestManager().getPlayerData(id);
        assertEquals(StoneType.WATER, data.getActiveStone());
        assertEquals(Set.of(StoneType.FIRE, StoneType.WATER), data.getUnlockedStones());
        assertEquals(1, data.getStonePhase(StoneType.FIRE));
        assertEquals(2, data.getStonePhase(StoneType.WATER));
        assertEquals(1, data.getQuestProgress("earth_novice_dirt").getCurrentProgress());
        assertTrue(data.getQuestProgress("light_novice_bones").isCompleted());

        run("es reset Keeper");
        // After the reset the data may be absent for a while, so the loop polls every 10 ms for up
        // to 200 tries, about 2 s, until it is there again.
        for (int i = 0; i < 200 && plugin().getQuestManager().getPlayerData(id) == null; i++) Thread.sleep(10);
        data = plugin().getQuestManager().getPlayerData(id);
        assertNull(data.getActiveStone());
        assertTrue(data.getUnlockedStones().isEmpty());
        assertTrue(data.getAllQuestProgress().isEmpty());
        // Nothing is left to save at stop, so the test leaves no rows in MySQL.
        plugin().getQuestManager().removePlayerData(id);
    }
}
