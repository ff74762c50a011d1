/*
 * Declares the storage backend contract: synchronous initialize and shutdown, plus load, save and
 * delete keyed by player UUID that return CompletableFutures.
 */
package dev.norsadex.elementalstones.storage;

import dev.norsadex.elementalstones.data.PlayerData;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public interface StorageProvider {

    CompletableFuture<PlayerData> loadPlayerData(UUID uuid);

    CompletableFuture<Void> savePlayerData(UUID uuid, PlayerData data);

    CompletableFuture<Void> deletePlayerData(UUID uuid);

    void initialize();

    void shutdown();
}
