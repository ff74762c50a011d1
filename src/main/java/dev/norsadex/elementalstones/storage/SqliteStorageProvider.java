/*
 * Keeps player data in a SQLite file, and initialize must run first. It creates the tables on the
 * calling thread. Loads, saves and deletes each run on the single-thread executor and open a new
 * connection. They return futures that complete exceptionally, with the SQLException wrapped, when
 * a query fails. A save writes the active stone, totals, unlocked-stone tiers and quest progress
 * as upserted rows. A load rebuilds a PlayerData from those rows, and a delete clears the player
 * from all three tables. shutdown lets queued work finish but takes no more.
 */
package dev.norsadex.elementalstones.storage;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.QuestProgress;
import dev.norsadex.elementalstones.model.QuestTier;
import dev.norsadex.elementalstones.model.StoneType;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores each player in the same three tables as MysqlStorageProvider, in the file
 * playerdata.db under the plugin data folder (sqlite-jdbc). Each call opens its own connection.
 */
public final class SqliteStorageProvider implements StorageProvider {

    /** Runs loads, saves and deletes one at a time in the order asked, so an older save never lands last. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final String url;

    public SqliteStorageProvider(ElementalStonesPlugin plugin) {
        // An absolute path keeps the database in the data folder whatever the server's working
        // directory is.
        this.url = "jdbc:sqlite:" + new File(plugin.getDataFolder(), "playerdata.db").getAbsolutePath();
    }

    private Connection connect() throws SQLException {
        // Each call gets a fresh connection, closed by the try-with-resources blocks, so no
        // connection is shared between threads.
        return DriverManager.getConnection(url);
    }

    @Override
    public void initialize() {
        // This runs on the caller's thread, not the executor. CREATE TABLE IF NOT EXISTS leaves
        // existing tables and their rows as they are, so it can run at each start.
        try (Connection conn = connect(); Statement stmt = conn.createStatement()) {
            stmt.execute("""
                CREATE TABLE IF NOT EXISTS player_data (
                    uuid VARCHAR(36) PRIMARY KEY,
                    active_stone VARCHAR(32),
                    total_quests INT DEFAULT 0,
                    last_seen BIGINT DEFAULT 0
                )""");
            stmt.execute("""
                CREATE TABLE IF NOT EXISTS quest_tiers (
                    uuid VARCHAR(36) NOT NULL,
                    stone_type VARCHAR(32) NOT NULL,
                    tier INT DEFAULT 1,
                    PRIMARY KEY (uuid, stone_type)
                )""");
            stmt.execute("""
                CREATE TABLE IF NOT EXISTS quest_progress (
                    uuid VARCHAR(36) NOT NULL,
                    quest_id VARCHAR(64) NOT NULL,
                    current_progress INT DEFAULT 0,
                    target_progress INT DEFAULT 0,
                    completed TINYINT DEFAULT 0,
                    PRIMARY KEY (uuid, quest_id)
                )""");
        } catch (SQLException e) {
            // A failure here is thrown to the caller, instead of being left for later queries to
            // meet.
            throw new RuntimeException("Failed to initialize SQLite tables", e);
        }
    }

    @Override
    public CompletableFuture<PlayerData> loadPlayerData(UUID uuid) {
        // The load is queued behind earlier saves on the same executor, so a load asked for after
        // a save reads what that save wrote.
        return CompletableFuture.supplyAsync(() -> {
            // Loading starts from an empty PlayerData. A table with no rows for the player leaves
            // the matching defaults, so an unknown UUID loads as a fresh player.
            PlayerData data = new PlayerData(uuid);
            try (Connection conn = connect()) {
                try (PreparedStatement ps = conn.prepareStatement(
                        "SELECT * FROM player_data WHERE uuid = ?")) {
                    ps.setString(1, uuid.toString());
                    ResultSet rs = ps.executeQuery();
                    if (rs.next()) {
                        String stone = rs.getString("active_stone");
                        if (stone != null) {
                            // A stored name not in StoneType throws IllegalArgumentException,
                            // which leaves the active stone null.
                            try { data.setActiveStone(StoneType.valueOf(stone)); }
                            catch (IllegalArgumentException ignored) {}
                        }
                        // getInt and getLong give 0 for SQL NULL.
                        data.setTotalQuestsCompleted(rs.getInt("total_quests"));
                        data.setLastSeen(rs.getLong("last_seen"));
                    }
                }

                try (PreparedStatement ps = conn.prepareStatement(
                        "SELECT * FROM quest_tiers WHERE uuid = ?")) {
                    ps.setString(1, uuid.toString());
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        try {
                            // setQuestTier both unlocks the stone and sets its phase from the
                            // tier's level. A row whose stone name is not in StoneType is skipped.
                            data.setQuestTier(
                                    StoneType.valueOf(rs.getString("stone_type")),
                                    QuestTier.fromLevel(rs.getInt("tier")));
                        } catch (IllegalArgumentException ignored) {}
                    }
                }

                try (PreparedStatement ps = conn.prepareStatement(
                        "SELECT * FROM quest_progress WHERE uuid = ?")) {
                    ps.setString(1, uuid.toString());
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        // Completed is stored as 0 or 1, so only 1 reads as true.
                        data.setQuestProgress(rs.getString("quest_id"),
                                new QuestProgress(
                                        rs.getString("quest_id"),
                                        rs.getInt("current_progress"),
                                        rs.getInt("target_progress"),
                                        rs.getInt("completed") == 1));
                    }
                }
            } catch (SQLException e) {
                // supplyAsync completes the future exceptionally with this exception as the cause.
                throw new RuntimeException(e);
            }
            return data;
        }, executor);
    }

    @Override
    public CompletableFuture<Void> savePlayerData(UUID uuid, PlayerData data) {
        return CompletableFuture.runAsync(() -> {
            try (Connection conn = connect()) {
                // INSERT OR REPLACE writes every column, so it acts as the upsert on the primary key.
                try (PreparedStatement ps = conn.prepareStatement(
                        "INSERT OR REPLACE INTO player_data (uuid, active_stone, total_quests, last_seen) VALUES (?, ?, ?, ?)")) {
                    ps.setString(1, uuid.toString());
                    // No active stone is stored as SQL NULL, which load reads back as null.
                    ps.setString(2, data.getActiveStone() != null ? data.getActiveStone().name() : null);
                    ps.setInt(3, data.getTotalQuestsCompleted());
                    ps.setLong(4, data.getLastSeen());
                    ps.executeUpdate();
                }

                // getQuestTiers builds a fresh map from the unlocked stones, giving one row per
                // stone. Stones never unlocked get no row.
                for (var e : data.getQuestTiers().entrySet()) {
                    try (PreparedStatement ps = conn.prepareStatement(
                            "INSERT OR REPLACE INTO quest_tiers (uuid, stone_type, tier) VALUES (?, ?, ?)")) {
                        ps.setString(1, uuid.toString());
                        ps.setString(2, e.getKey().name());
                        ps.setInt(3, e.getValue().getLevel());
                        ps.executeUpdate();
                    }
                }

                // Each quest is upserted on (uuid, quest_id), one statement per quest.
                for (QuestProgress p : data.getAllQuestProgress().values()) {
                    try (PreparedStatement ps = conn.prepareStatement(
                            "INSERT OR REPLACE INTO quest_progress (uuid, quest_id, current_progress, target_progress, completed) VALUES (?, ?, ?, ?, ?)")) {
                        ps.setString(1, uuid.toString());
                        ps.setString(2, p.getQuestId());
                        ps.setInt(3, p.getCurrentProgress());
                        ps.setInt(4, p.getTargetProgress());
                        // Written as 1 or 0 to match the == 1 test in loadPlayerData.
                        ps.setInt(5, p.isCompleted() ? 1 : 0);
                        ps.executeUpdate();
                    }
                }
            } catch (SQLException ex) {
                throw new RuntimeException(ex);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Void> deletePlayerData(UUID uuid) {
        return CompletableFuture.runAsync(() -> {
            try (Connection conn = connect()) {
                // The table name is concatenated into the SQL because JDBC parameters can only
                // bind values; the name comes from this fixed array.
                for (String table : new String[]{"player_data", "quest_tiers", "quest_progress"}) {
                    try (PreparedStatement ps = conn.prepareStatement(
                            "DELETE FROM " + table + " WHERE uuid = ?")) {
                        ps.setString(1, uuid.toString());
                        ps.executeUpdate();
                    }
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }, executor);
    }

    /** Each call closes its own connection; the thread ends once its queued work is done. */
    @Override
    public void shutdown() {
        // This returns without waiting. A load, save or delete asked for afterwards throws
        // RejectedExecutionException.
        executor.shutdown();
    }
}
