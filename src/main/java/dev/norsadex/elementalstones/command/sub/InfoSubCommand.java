/*
 * Prints a stone's details to any sender, console included. It shows a header in a gradient
 * between the stone's two colours, one line per registered ability with its slot number and
 * cooldown, and the passive ability if the registry has one.
 */
package dev.norsadex.elementalstones.command.sub;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.ability.PassiveAbility;
import dev.norsadex.elementalstones.command.ElementalStonesCommand;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.util.ColorUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;

public final class InfoSubCommand implements ElementalStonesCommand.SubCommand {

    private final ElementalStonesPlugin plugin;

    public InfoSubCommand(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.sendMessage("Usage: /es info <stone>");
            return true;
        }

        StoneType type;
        try {
            // Upper-casing makes the lookup case-insensitive; an unknown name is echoed back in
            // the error.
            type = StoneType.valueOf(args[0].toUpperCase());
        } catch (IllegalArgumentException e) {
            sender.sendMessage(ColorUtil.parse("<red>Unknown stone: " + args[0]));
            return true;
        }

        // The two colours' hex strings become the start and end of the gradient tag.
        sender.sendMessage(ColorUtil.parse("<gradient:" +
                type.getPrimaryColor().asHexString() + ":" + type.getSecondaryColor().asHexString() +
                "><bold>═══ " + type.getEmoji() + " " + type.getDisplayName() + " Stone ═══</bold></gradient>"));

        Map<AbilitySlot, Ability> abilities = plugin.getAbilityRegistry().getAbilities(type);
        // Lines appear in the iteration order of the map the registry returns.
        for (var entry : abilities.entrySet()) {
            Ability ability = entry.getValue();
            // Cooldowns show as whole seconds by integer division: 2500 ms prints "2s", and
            // anything under 1000 ms prints "0s".
            sender.sendMessage(ColorUtil.parse("<gray>Slot " + entry.getKey().getSlotNumber() +
                    ": <white>" + ability.getName() + " <dark_gray>(" +
                    ability.getCooldownMs() / 1000 + "s CD)"));
        }

        PassiveAbility passive = plugin.getAbilityRegistry().getPassive(type);
        // Stones with no passive simply omit the line.
        if (passive != null) {
            sender.sendMessage(ColorUtil.parse("<gray>Passive: <green>" + passive.getName() +
                    " <dark_gray>— " + passive.getDescription()));
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            // Lower-cased names filtered by prefix ignoring case; typing "Fi" suggests "fire".
            return Arrays.stream(StoneType.values())
                    .map(t -> t.name().toLowerCase())
                    .filter(n -> n.startsWith(args[0].toLowerCase()))
                    .toList();
        }
        return List.of();
    }
}
