// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.command;

import java.util.List;

/** A command: name, aliases and usage. */
public abstract class Command {
    private final String name;
    private final String usage;
    private final List<String> aliases;

    protected Command(String name, String usage, List<String> aliases) {
        this.name = name;
        this.usage = usage;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public List<String> getAliases() {
        return aliases;
    }
}
