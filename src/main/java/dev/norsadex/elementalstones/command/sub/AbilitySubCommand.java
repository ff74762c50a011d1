/*
 * Runs one ability of the player's active stone by slot number. The argument "1" to "5" picks an
 * AbilitySlot, the stone manager supplies the active stone item, and the ability manager executes
 * it. Console senders, a wrong argument count and unknown numbers stop with a message.
 */
package dev.norsadex.elementalstones.command.sub;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.command.ElementalStonesCommand;
import dev.norsadex.elementalstones.util.ColorUtil;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AbilitySubCommand implements ElementalStonesCommand.SubCommand {

    private final ElementalStonesPlugin plugin;

    public AbilitySubCommand(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Players only.");
            return true;
        }
        // Exactly one argument is expected, the slot number; args does not include the subcommand
        // name.
        if (args.length != 1) {
            sender.sendMessage("Usage: /es ability <1-5>");
            return true;
        }

        AbilitySlot slot;
        // Only the exact strings "1" to "5" match; "01" or "6" fall to the default.
        switch (args[0]) {
            case "1" -> slot = AbilitySlot.PRIMARY;
            case "2" -> slot = AbilitySlot.SECONDARY;
            case "3" -> slot = AbilitySlot.TERTIARY;
            case "4" -> slot = AbilitySlot.QUATERNARY;
            case "5" -> slot = AbilitySlot.QUINARY;
            default -> {
                sender.sendMessage("Invalid slot number.");
                return true;
            }
        }

        // A null item means no active stone, and no ability runs.
        ItemStack item = plugin.getStoneManager().getActiveStoneItem(player);
        if (item != null) {
            plugin.getAbilityManager().tryExecute(player, item, slot);
        } else {
            player.sendMessage(ColorUtil.parse("<red>You must hold an active stone to do this."));
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            // Suggestions are offered unfiltered, whatever the player has typed so far.
            return List.of("1", "2", "3", "4", "5");
        }
        return Collections.emptyList();
    }
}
