/*
 * Persists player data in three MySQL tables keyed by the player's UUID string, through a Hikari
 * connection pool. initialize must run first: it builds the pool and creates the tables, and until
 * then dataSource is null, so any load, save or delete would fail inside its task. Each of those
 * calls borrows one connection on the single executor thread and runs its statements in sequence.
 * Saves are upserts: a row is inserted the first time and updated in place after that. shutdown
 * stops the executor and closes the pool.
 */
package dev.norsadex.elementalstones.storage;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.config.ConfigManager;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.QuestProgress;
import dev.norsadex.elementalstones.lib.hikari.HikariConfig;
import dev.norsadex.elementalstones.lib.hikari.HikariDataSource;
import dev.norsadex.elementalstones.model.QuestTier;
import dev.norsadex.elementalstones.model.StoneType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MysqlStorageProvider implements StorageProvider {

    /** Runs loads, saves and deletes one at a time in the order asked, so an older save never lands last. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private HikariDataSource dataSource;
    private final ConfigManager config;

    public MysqlStorageProvider(ElementalStonesPlugin plugin, ConfigManager config) {
        this.config = config;
    }

    @Override
    public void initialize() {
        HikariConfig hikari = new HikariConfig();
        hikari.setJdbcUrl("jdbc:mysql://" + config.getMysqlHost() + ":" + config.getMysqlPort()
                + "/" + config.getMysqlDatabase());
        hikari.setUsername(config.getMysqlUsername());
        hikari.setPassword(config.getMysqlPassword());
        hikari.setMaximumPoolSize(config.getMysqlPoolSize());
        hikari.setPoolName("ElementalStones-Pool");
        // MySQL driver properties that cache up to 250 prepared statements per connection, which
        // fits here because every call prepares the same few SQL strings again.
        hikari.addDataSourceProperty("cachePrepStmts", "true");
        hikari.addDataSourceProperty("prepStmtCacheSize", "250");

        dataSource = new HikariDataSource(hikari);

        // IF NOT EXISTS lets this run on every startup without touching existing rows; a table
        // that already exists is not altered to match these columns.
        try (Connection conn = dataSource.getConnection(); Statement stmt = conn.createStatement()) {
            stmt.execute("""
                CREATE TABLE IF NOT EXISTS player_data (
                    uuid VARCHAR(36) PRIMARY KEY,
                    active_stone VARCHAR(32),
                    total_quests INT DEFAULT 0,
                    last_seen BIGINT DEFAULT 0
                )""");

            // The composite key gives one row per player per stone, which the ON DUPLICATE KEY
            // UPDATE in savePlayerData relies on to overwrite the tier.
            stmt.execute("""
                CREATE TABLE IF NOT EXISTS quest_tiers (
                    uuid VARCHAR(36) NOT NULL,
                    stone_type VARCHAR(32) NOT NULL,
                    tier INT DEFAULT 1,
                    PRIMARY KEY (uuid, stone_type)
                )""");

            // Keyed by player and quest so each quest's row is upserted in place; completed holds
            // 0 or 1.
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
            // Rethrown unchecked so the caller of initialize sees the failure, with the
            // SQLException as its cause.
            throw new RuntimeException("Failed to initialize MySQL tables", e);
        }
    }

    @Override
    public CompletableFuture<PlayerData> loadPlayerData(UUID uuid) {
        // Runs on this provider's own thread. An SQLException makes the future complete
        // exceptionally.
        return CompletableFuture.supplyAsync(() -> {
            // Starts from a fresh PlayerData, so a player with no rows comes back with the
            // constructor's defaults rather than null.
            PlayerData data = new PlayerData(uuid);
            try (Connection conn = dataSource.getConnection()) {
                try (PreparedStatement ps = conn.prepareStatement(
                        "SELECT * FROM player_data WHERE uuid = ?")) {
                    ps.setString(1, uuid.toString());
                    ResultSet rs = ps.executeQuery();
                    // uuid is the primary key, so there is at most one row; with none, the
                    // defaults stay.
                    if (rs.next()) {
                        String stone = rs.getString("active_stone");
                        // A NULL column leaves the stone unset, and a name that is not a StoneType
                        // constant makes valueOf throw, which is swallowed with the same result.
                        if (stone != null) {
                            try { data.setActiveStone(StoneType.valueOf(stone)); }
                            catch (IllegalArgumentException ignored) {}
                        }
                        data.setTotalQuestsCompleted(rs.getInt("total_quests"));
                        data.setLastSeen(rs.getLong("last_seen"));
                    }
                }

                try (PreparedStatement ps = conn.prepareStatement(
                        "SELECT * FROM quest_tiers WHERE uuid = ?")) {
                    ps.setString(1, uuid.toString());
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        // The catch sits inside the loop, so a row whose stone name or tier level
                        // is rejected with IllegalArgumentException is skipped alone and the rest
                        // still load.
                        try {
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
                        // quest_id is both the map key and the progress's own id; only a stored 1
                        // reads as completed.
                        data.setQuestProgress(rs.getString("quest_id"),
                                new QuestProgress(
                                        rs.getString("quest_id"),
                                        rs.getInt("current_progress"),
                                        rs.getInt("target_progress"),
                                        rs.getInt("completed") == 1));
                    }
                }
            } catch (SQLException e) {
                // The lambda cannot throw a checked exception, so the SQLException is wrapped.
                throw new RuntimeException(e);
            }
            return data;
        }, executor);
    }

    @Override
    public CompletableFuture<Void> savePlayerData(UUID uuid, PlayerData data) {
        // Only inserts and updates: rows already stored for stones or quests not in data are left
        // as they are. A failure partway keeps the statements already run and completes the future
        // exceptionally.
        return CompletableFuture.runAsync(() -> {
            try (Connection conn = dataSource.getConnection()) {

                // Values are bound twice: 1 to 4 fill the insert, and 5 to 7 repeat the same
                // values for the update when the uuid row already exists.
                try (PreparedStatement ps = conn.prepareStatement(
                        "INSERT INTO player_data (uuid, active_stone, total_quests, last_seen) VALUES (?, ?, ?, ?) ON DUPLICATE KEY UPDATE active_stone=?, total_quests=?, last_seen=?")) {
                    ps.setString(1, uuid.toString());
                    // No active stone is written as SQL NULL, which loadPlayerData reads back as
                    // unset.
                    String stone = data.getActiveStone() != null ? data.getActiveStone().name() : null;
                    ps.setString(2, stone);
                    ps.setInt(3, data.getTotalQuestsCompleted());
                    ps.setLong(4, data.getLastSeen());
                    ps.setString(5, stone);
                    ps.setInt(6, data.getTotalQuestsCompleted());
                    ps.setLong(7, data.getLastSeen());
                    ps.executeUpdate();
                }

                // One upsert per stone; the level from getLevel is what QuestTier.fromLevel turns
                // back into a tier on load.
                for (var e : data.getQuestTiers().entrySet()) {
                    try (PreparedStatement ps = conn.prepareStatement(
                            "INSERT INTO quest_tiers (uuid, stone_type, tier) VALUES (?, ?, ?) ON DUPLICATE KEY UPDATE tier=?")) {
                        ps.setString(1, uuid.toString());
                        ps.setString(2, e.getKey().name());
                        ps.setInt(3, e.getValue().getLevel());
                        ps.setInt(4, e.getValue().getLevel());
                        ps.executeUpdate();
                    }
                }

                for (var e : data.getAllQuestProgress().entrySet()) {
                    QuestProgress p = e.getValue();
                    try (PreparedStatement ps = conn.prepareStatement(
                            "INSERT INTO quest_progress (uuid, quest_id, current_progress, target_progress, completed) VALUES (?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE current_progress=?, target_progress=?, completed=?")) {
                        ps.setString(1, uuid.toString());
                        ps.setString(2, p.getQuestId());
                        ps.setInt(3, p.getCurrentProgress());
                        ps.setInt(4, p.getTargetProgress());
                        // Stored as 1 or 0 to match the == 1 check in loadPlayerData.
                        ps.setInt(5, p.isCompleted() ? 1 : 0);
                        ps.setInt(6, p.getCurrentProgress());
                        ps.setInt(7, p.getTargetProgress());
                        ps.setInt(8, p.isCompleted() ? 1 : 0);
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
            try (Connection conn = dataSource.getConnection()) {
                // Removes the player's rows from all three tables on one connection; the table
                // names come from this fixed array, only the uuid is bound, and a player with no
                // rows deletes nothing.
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

    @Override
    public void shutdown() {
        // Queued tasks still run, but any later load, save or delete makes supplyAsync or runAsync
        // throw RejectedExecutionException.
        executor.shutdown();
        // The null check covers shutdown without initialize, and isClosed avoids closing the pool
        // twice.
        if (dataSource != null && !dataSource.isClosed()) {
            dataSource.close();
        }
    }
}
