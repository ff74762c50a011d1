/*
 * Routes /es. With no arguments, a player gets the main menu and the console gets the sub-command
 * names. Otherwise the first argument picks a sub-command from a map keyed by lowercase names, and
 * that sub-command gets the remaining arguments. Tab completion follows the same path: it
 * completes sub-command names for the first argument and passes later ones to the chosen
 * sub-command. The map is filled once in the constructor, so it must hold every name that routing
 * and completion should know.
 */
package dev.norsadex.elementalstones.command;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.command.sub.AbilitySubCommand;
import dev.norsadex.elementalstones.command.sub.AltarSubCommand;
import dev.norsadex.elementalstones.command.sub.GiveSubCommand;
import dev.norsadex.elementalstones.command.sub.InfoSubCommand;
import dev.norsadex.elementalstones.command.sub.QuestsSubCommand;
import dev.norsadex.elementalstones.command.sub.ReloadSubCommand;
import dev.norsadex.elementalstones.command.sub.ResetSubCommand;
import dev.norsadex.elementalstones.gui.MainMenu;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * The /elementalstones (/es) command: hands each sub-command its arguments, and opens the main
 * menu for a player who gives none.
 */
public final class ElementalStonesCommand implements CommandExecutor, TabCompleter {

    /**
     * A sub-command of /es. The arguments are those after the sub-command's name.
     */
    public interface SubCommand {
        boolean execute(CommandSender sender, String[] args);

        List<String> tabComplete(CommandSender sender, String[] args);
    }

    private final ElementalStonesPlugin plugin;
    /**
     * Insertion order is kept, so the name lists in messages and completions appear in the order
     * they are put below.
     */
    private final Map<String, SubCommand> subCommands = new LinkedHashMap<>();

    public ElementalStonesCommand(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
        subCommands.put("ability", new AbilitySubCommand(plugin));
        subCommands.put("altar", new AltarSubCommand(plugin));
        subCommands.put("give", new GiveSubCommand(plugin));
        subCommands.put("info", new InfoSubCommand(plugin));
        subCommands.put("quests", new QuestsSubCommand(plugin));
        subCommands.put("reload", new ReloadSubCommand(plugin));
        subCommands.put("reset", new ResetSubCommand(plugin));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            if (sender instanceof Player player) {
                new MainMenu(plugin).open(player);
            } else {
                sender.sendMessage("Sub-commands: " + String.join(", ", subCommands.keySet()));
            }
            return true;
        }

        // Lowercasing the typed name makes matching case-insensitive, which relies on every key
        // being lowercase.
        SubCommand sub = subCommands.get(args[0].toLowerCase());
        if (sub == null) {
            // Unknown names still return true, because this message is the reply; returning false
            // would make Bukkit also send the command's usage text.
            sender.sendMessage("Usage: /" + label + " <" + String.join("|", subCommands.keySet()) + ">");
            return true;
        }
        // The sub-command's own result goes back to Bukkit. For example, /es give a b passes {a,
        // b}, and /es give passes an empty array.
        return sub.execute(sender, Arrays.copyOfRange(args, 1, args.length));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // Prefix match: typing Re gives reload and reset.
            return subCommands.keySet().stream()
                    .filter(n -> n.startsWith(args[0].toLowerCase()))
                    .toList();
        }
        SubCommand sub = subCommands.get(args[0].toLowerCase());
        // A name that matches no sub-command completes to nothing.
        return sub == null ? List.of() : sub.tabComplete(sender, Arrays.copyOfRange(args, 1, args.length));
    }
}
