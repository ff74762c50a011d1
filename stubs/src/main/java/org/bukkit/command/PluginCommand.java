// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** A command declared in a plugin.yml, run by its executor. */
public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    /** From the command's entry in plugin.yml (usage, aliases). */
    public PluginCommand(String name, Plugin owner, Map<String, Object> entry) {
        super(name.toLowerCase(), String.valueOf(entry.getOrDefault("usage", "/" + name)), aliases(entry.get("aliases")));
        this.owner = owner;
    }

    private static List<String> aliases(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof List<?> l) l.forEach(a -> list.add(String.valueOf(a)));
        else if (value != null) list.add(String.valueOf(value));
        return list;
    }

    /** Runs the executor; a false result sends the usage, as Bukkit does. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled() || executor == null) return false;
        boolean ok = executor.onCommand(sender, this, label, args);
        if (!ok && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return ok;
    }

    /** The completer's list, or null when there is none (the server then offers player names). */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
