// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import standin.paper.Console;
import standin.paper.Scheduler;

/**
 * The running server: its folder, the one world, online players, plugins, commands, scheduler,
 * recipes and services. {@link #start} loads and enables the plugins; {@link #tick} runs one tick.
 */
public class Server {
    /** Stand-in plugins that the start program adds by name, with their main classes. */
    private static final Map<String, String> STANDINS = Map.of(
            "PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin",
            "WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin",
            "Vault", "net.milkbowl.vault.Vault");

    private final File dir;
    private final World world = new World("world");
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    /** The inventories of players who quit, given back when they join again (a server's player data). */
    private final Map<UUID, ItemStack[]> inventories = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Scheduler scheduler = new Scheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<URLClassLoader> jarLoaders = new ArrayList<>();
    private PrintStream out = System.out;
    private long currentTick;

    public Server(File dir) {
        this.dir = dir;
        Bukkit.setServer(this);
    }

    /** Starts a server in dir with the stand-in plugins named in with and the class path's plugin.yml. */
    public static Server start(File dir, String... with) throws Exception {
        return start(dir, List.of(), List.of(with));
    }

    /** Loads the stand-ins, then each jar (or, with no jars, the class path's plugin.yml), then enables all. */
    public static Server start(File dir, List<File> jars, List<String> with) throws Exception {
        Server server = new Server(dir);
        List<JavaPlugin> loaded = new ArrayList<>();
        for (String name : with) {
            String main = STANDINS.get(name);
            if (main == null) throw new IllegalArgumentException("No stand-in plugin " + name);
            loaded.add(server.load(new PluginDescriptionFile(name, "1.0", main), Server.class.getClassLoader(), null));
        }
        if (jars.isEmpty()) {
            ClassLoader cl = Server.class.getClassLoader();
            URL yml = cl.getResource("plugin.yml");
            if (yml != null) loaded.add(server.load(read(yml), cl, null));
        }
        for (File jar : jars) {
            URLClassLoader cl = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
            server.jarLoaders.add(cl);
            URL yml = cl.findResource("plugin.yml");
            if (yml == null) throw new IllegalArgumentException(jar + " has no plugin.yml");
            loaded.add(server.load(read(yml), cl, cl));
        }
        for (JavaPlugin p : loaded) server.enable(p);
        return server;
    }

    private static PluginDescriptionFile read(URL yml) throws Exception {
        try (InputStream in = yml.openStream()) {
            return new PluginDescriptionFile(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private JavaPlugin load(PluginDescriptionFile desc, ClassLoader loader, URLClassLoader jar) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName(desc.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, desc, new File(dir, "plugins/" + desc.getName()), loader, jar);
        pluginManager.add(plugin);
        for (Map.Entry<String, Map<String, Object>> e : desc.getCommands().entrySet()) {
            PluginCommand cmd = new PluginCommand(e.getKey(), plugin, e.getValue());
            commands.putIfAbsent(cmd.getName(), cmd);
            for (String alias : cmd.getAliases()) commands.putIfAbsent(alias.toLowerCase(), cmd);
        }
        plugin.getLogger().info("Loading server plugin " + desc.getFullName());
        plugin.onLoad();
        return plugin;
    }

    private void enable(JavaPlugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), t);
            disable(plugin);
        }
    }

    private void disable(JavaPlugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            plugin.setEnabled(false);
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), t);
        }
        scheduler.cancelTasks(plugin);
        pluginManager.unregister(plugin);
        servicesManager.unregisterAll(plugin);
    }

    /** Disables the plugins, last loaded first, and closes their jars. */
    public void stop() throws IOException {
        List<Plugin> list = new ArrayList<>(List.of(pluginManager.getPlugins()));
        Collections.reverse(list);
        for (Plugin p : list) disable((JavaPlugin) p);
        for (URLClassLoader cl : jarLoaders) cl.close();
    }

    /** One server tick: the scheduler's due tasks, then the world, then dead players respawn. */
    public void tick() {
        currentTick++;
        scheduler.tick(currentTick);
        world.tick();
        respawnDead();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** A player's client connects. Offline-mode UUIDs, so a name keeps its UUID across restarts. */
    public Player join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player p = new Player(world, name, id);
        p.setOp(ops.contains(name));
        ItemStack[] items = inventories.getOrDefault(id, new ItemStack[0]);
        for (int i = 0; i < items.length; i++) p.getInventory().setItem(i, items[i]);
        players.put(id, p);
        PlayerJoinEvent e = new PlayerJoinEvent(p, Component.text(name + " joined the game"));
        pluginManager.callEvent(e);
        if (e.joinMessage() != null) print(Console.plain(e.joinMessage()));
        return p;
    }

    public void quit(Player p) {
        PlayerQuitEvent e = new PlayerQuitEvent(p, Component.text(p.getName() + " left the game"));
        pluginManager.callEvent(e);
        players.remove(p.getUniqueId());
        inventories.put(p.getUniqueId(), p.getInventory().getContents());
        p.remove();
        if (e.quitMessage() != null) print(Console.plain(e.quitMessage()));
    }

    public void setOp(String name) {
        ops.add(name);
        Player p = getPlayerExact(name);
        if (p != null) p.setOp(true);
    }

    /** What a client's respawn button does for each dead player. */
    public void respawnDead() {
        for (Player p : new ArrayList<>(players.values())) {
            if (!p.isDead()) continue;
            PlayerRespawnEvent e = new PlayerRespawnEvent(p, world.getSpawnLocation());
            pluginManager.callEvent(e);
            p.respawn(e.getRespawnLocation());
        }
    }

    /** Prints a line to the server's output. */
    public void print(String line) {
        synchronized (this) {
            out.println(line);
            out.flush();
        }
    }

    public void setOut(PrintStream out) {
        this.out = out;
    }

    /** True for a permission declared with "default: true" in a loaded plugin.yml. */
    public boolean isDefaultPermission(String name) {
        for (Plugin p : pluginManager.getPlugins()) {
            if (Boolean.TRUE.equals(p.getDescription().getPermissionDefaults().get(name))) return true;
        }
        return false;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken at the call, so later joins and quits do not show in it; Paper returns a
        // live unmodifiable view of the online players.
        return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Player getPlayerExact(String name) {
        for (Player p : players.values()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        // Returns the first player in join order whose name starts with the text, while Paper
        // picks the prefix match whose name is closest in length to it.
        for (Player p : players.values()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())) return p;
        }
        return null;
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, size, title);
    }

    public boolean addRecipe(Recipe recipe) {
        // Only a ShapedRecipe gets through this cast; any other recipe type throws a
        // ClassCastException here, though Paper accepts other recipe types too.
        recipes.put(((ShapedRecipe) recipe).getKey(), recipe);
        return true;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    /** The command of this name or alias, or null. */
    public PluginCommand getCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    /** Runs "label args" for the sender, as typed after the slash. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand cmd = getCommand(parts[0]);
        if (cmd == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        try {
            return cmd.execute(sender, parts[0], args);
        } catch (Throwable t) {
            cmd.getPlugin().getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + parts[0]
                    + "' in plugin " + cmd.getPlugin().getDescription().getFullName(), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /** The completions a client gets for the text after the slash. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        List<String> result = new ArrayList<>();
        if (parts.length == 1) {
            for (String label : commands.keySet()) if (label.startsWith(parts[0].toLowerCase())) result.add(label);
            return result;
        }
        PluginCommand cmd = getCommand(parts[0]);
        if (cmd == null) return result;
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        List<String> list = cmd.tabComplete(sender, parts[0], args);
        if (list != null) return list;
        String last = args[args.length - 1].toLowerCase();
        for (Player p : players.values()) if (p.getName().toLowerCase().startsWith(last)) result.add(p.getName());
        return result;
    }

    public String getName() {
        return "Paper";
    }

    public String getVersion() {
        // A fixed string, not the version of a real server build.
        return "stand-in (MC: 1.21)";
    }

    public boolean getOnlineMode() {
        // Always false, so the server acts as in offline mode; Paper reports its configured
        // online-mode setting.
        return false;
    }
}
