/*
 * For senders with the reload permission, reloads the configuration, the messages and the quest
 * definitions, in that order. A player gets the configured reload message, while other senders get
 * plain text. A missing permission is reported only to players; other senders get no reply.
 */
package dev.norsadex.elementalstones.command.sub;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.command.ElementalStonesCommand;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ReloadSubCommand implements ElementalStonesCommand.SubCommand {

    private final ElementalStonesPlugin plugin;

    public ReloadSubCommand(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (!sender.hasPermission("stones.command.reload")) {
            if (sender instanceof Player p) {
                plugin.getMessageManager().send(p, "command.no-permission");
            }
            return true;
        }

        plugin.getConfigManager().reload();
        plugin.getMessageManager().reload();
        plugin.getQuestManager().loadQuests();

        if (sender instanceof Player p) {
            plugin.getMessageManager().send(p, "command.reload");
        } else {
            // The console reply is fixed text rather than a configured message.
            sender.sendMessage("Configuration reloaded.");
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        return List.of();
    }
}
