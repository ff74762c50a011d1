/*
 * Wipes a player's stored stone progress after permission and target checks. It drops the cached
 * data and asks the storage provider to delete the saved data. Once that finishes, if the player
 * is still online, it loads fresh data and removes their passive and every stone item. The success
 * message goes out immediately, without waiting for the deletion.
 */
package dev.norsadex.elementalstones.command.sub;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.command.ElementalStonesCommand;
import dev.norsadex.elementalstones.util.PdcUtil;

import java.util.List;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ResetSubCommand implements ElementalStonesCommand.SubCommand {

    private final ElementalStonesPlugin plugin;

    public ResetSubCommand(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (!sender.hasPermission("stones.command.reset")) {
            if (sender instanceof Player p) plugin.getMessageManager().send(p, "command.no-permission");
            return true;
        }

        // Only the player name is read here; a stone argument is not used.
        if (args.length < 1) {
            sender.sendMessage("Usage: /es reset <player> [stone]");
            return true;
        }

        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            if (sender instanceof Player p) {
                plugin.getMessageManager().send(p, "command.player-not-found",
                        Placeholder.unparsed("player", args[0]));
            }
            return true;
        }

        // Removed before the delete, so that the reload below cannot be thrown away by it.
        plugin.getQuestManager().removePlayerData(target.getUniqueId());
        // The callback runs when the deletion completes, possibly off the server thread. Data is
        // loaded there, while the passive and inventory changes are sent to the main thread
        // through the scheduler.
        plugin.getStorageProvider().deletePlayerData(target.getUniqueId()).thenRun(() -> {
            // A player who logged out in the meantime gets nothing reloaded or cleared.
            if (target.isOnline()) {
                plugin.getQuestManager().loadPlayerData(target.getUniqueId());
                Bukkit.getScheduler().runTask(plugin, () -> {
                    plugin.getStoneManager().removePassive(target);
                    // Every slot the inventory reports is checked, and each item PdcUtil marks as
                    // a stone is removed, whatever its type.
                    for (int i = 0; i < target.getInventory().getSize(); i++) {
                        if (PdcUtil.isStone(target.getInventory().getItem(i))) {
                            target.getInventory().setItem(i, null);
                        }
                    }
                });
            }
        });

        if (sender instanceof Player p) {
            plugin.getMessageManager().send(p, "command.reset-success",
                    Placeholder.unparsed("player", target.getName()));
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // The first argument gets null rather than a list; later arguments get no suggestions.
        return args.length == 1 ? null : List.of();
    }
}
