package dev.norsadex.elementalstones;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.paper.Console;

/**
 * Starts the stand-in server in a temporary folder with the plugin loaded from the class path, as
 * the start program loads it, and drives it with the start program's console lines.
 */
public abstract class ServerTestBase {

    @TempDir
    protected Path dir;
    protected Server server;
    protected Console console;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Starts the server with the stand-in plugins named (PlaceholderAPI, WorldGuard, Vault). */
    protected void start(String... with) throws Exception {
        PrintStream sysOut = System.out;
        PrintStream print = new PrintStream(out, true, StandardCharsets.UTF_8);
        // The log lines of load and enable go to System.out until the server is handed a stream.
        System.setOut(print);
        try {
            server = Server.start(dir.toFile(), with);
        } finally {
            System.setOut(sysOut);
        }
        server.setOut(print);
        console = new Console(server);
    }

    /** All that the server printed so far, from its start. */
    protected String output() {
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Stops the server (onDisable) so that a test can start it again on the same folder. */
    protected void restart(String... with) throws Exception {
        server.stop();
        start(with);
    }

    @AfterEach
    void stopServer() throws Exception {
        if (server != null) server.stop();
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) {
        int from = out.size();
        for (String line : lines) console.run(line);
        return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
    }

    /** A player joins; returns once the plugin has loaded their data and scanned their inventory. */
    protected Player join(String name) throws InterruptedException {
        run("join " + name);
        Player player = server.getPlayerExact(name);
        for (int i = 0; i < 200 && plugin().getQuestManager().getPlayerData(player.getUniqueId()) == null; i++) {
            Thread.sleep(10);
        }
        server.tick(2);
        return player;
    }

    protected ElementalStonesPlugin plugin() {
        return ElementalStonesPlugin.getInstance();
    }

    protected File dataFolder() {
        return plugin().getDataFolder();
    }
}
