/*
 * Grants a stone to an online player after a permission check. It resolves the target by name, the
 * stone by enum name in any letter case, and an optional phase that defaults to 1. The stone is
 * recorded as unlocked at that phase and made the player's active stone, and both sides are told.
 * Messages for a missing permission, unknown player or unknown stone go only to player senders, so
 * the console gets no reply for those.
 */
package dev.norsadex.elementalstones.command.sub;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.command.ElementalStonesCommand;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.model.StoneType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class GiveSubCommand implements ElementalStonesCommand.SubCommand {

    private final ElementalStonesPlugin plugin;

    public GiveSubCommand(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (!sender.hasPermission("stones.command.give")) {
            if (sender instanceof Player p) {
                plugin.getMessageManager().send(p, "command.no-permission");
            }
            return true;
        }

        // args[0] is the player name, args[1] the stone, and args[2] an optional phase.
        if (args.length < 2) {
            sender.sendMessage("Usage: /es give <player> <stone> [phase]");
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

        StoneType type;
        try {
            // Upper-casing lets "fire" match FIRE. Any name that is not a constant throws
            // IllegalArgumentException.
            type = StoneType.valueOf(args[1].toUpperCase());
        } catch (IllegalArgumentException e) {
            if (sender instanceof Player p) {
                plugin.getMessageManager().send(p, "command.invalid-stone",
                        Placeholder.unparsed("stone", args[1]));
            }
            return true;
        }

        int phaseLevel = 1;
        if (args.length >= 3) {
            try {
                phaseLevel = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                // non-numeric phase is reported as invalid below
                phaseLevel = 0;
            }
        }

        // Only phases 1 and 2 pass. "3", "0" and a non-numeric "abc" (turned into 0 above) are all
        // refused.
        if (phaseLevel > 2 || phaseLevel < 1) {
            sender.sendMessage("§cInvalid phase! Only levels 1 and 2 exist.");
            return true;
        }

        // Data exists only once the quest manager has loaded it for this player; without it
        // nothing is granted.
        PlayerData data = plugin.getQuestManager().getPlayerData(target.getUniqueId());
        if (data != null) {
            // There is no check for an existing unlock, so these three calls run the same way
            // whether or not the player already had the stone.
            data.addUnlockedStone(type);
            data.setStonePhase(type, phaseLevel);
            plugin.getStoneManager().setActiveStone(target, type);
        } else {
            sender.sendMessage("§cThat player's data is not loaded yet.");
            return true;
        }

        if (sender instanceof Player p) {
            plugin.getMessageManager().send(p, "command.give-success",
                    Placeholder.unparsed("stone", type.getDisplayName()),
                    Placeholder.unparsed("phase", String.valueOf(phaseLevel)),
                    Placeholder.unparsed("player", target.getName()));
        }
        // The target is told even when the sender is the console.
        plugin.getMessageManager().send(target, "command.give-received",
                Placeholder.unparsed("stone", type.getDisplayName()),
                Placeholder.unparsed("phase", String.valueOf(phaseLevel)));
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) return null;
        // Stone names are suggested in lower case, filtered by prefix ignoring case. The third
        // argument suggests only the two valid phases.
        if (args.length == 2) return Arrays.stream(StoneType.values())
                .map(t -> t.name().toLowerCase())
                .filter(n -> n.startsWith(args[1].toLowerCase()))
                .toList();
        if (args.length == 3) return List.of("1", "2");
        return Collections.emptyList();
    }
}
