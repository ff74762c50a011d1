/*
 * Lists one stone's quests with the player's progress on each. The stone comes from the argument,
 * or failing that the player's active stone. Each quest from the quest manager prints its tier,
 * name, current and target counts, and then a check mark if completed or a coloured progress bar.
 * Only players get output; other senders are ignored silently.
 */
package dev.norsadex.elementalstones.command.sub;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.command.ElementalStonesCommand;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.QuestProgress;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.quest.Quest;
import dev.norsadex.elementalstones.util.ColorUtil;
import dev.norsadex.elementalstones.util.ProgressBar;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class QuestsSubCommand implements ElementalStonesCommand.SubCommand {

    private final ElementalStonesPlugin plugin;

    public QuestsSubCommand(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) return true;

        StoneType type = null;
        if (args.length >= 1) {
            try {
                // An unknown name is ignored rather than reported, so "/es quests xyz" falls back
                // to the active stone's quests.
                type = StoneType.valueOf(args[0].toUpperCase());
            } catch (IllegalArgumentException ignored) {}
        }

        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        if (type == null && data != null) type = data.getActiveStone();
        // With no usable argument and no active stone or loaded data, only the no-quests message
        // is sent.
        if (type == null) {
            plugin.getMessageManager().send(player, "quest.no-quests");
            return true;
        }

        List<Quest> quests = plugin.getQuestManager().getQuestsForStone(type);

        player.sendMessage(ColorUtil.parse("<gradient:" +
                type.getPrimaryColor().asHexString() + ":" + type.getSecondaryColor().asHexString() +
                "><bold>" + type.getEmoji() + " " + type.getDisplayName() + " Quests</bold></gradient>"));

        for (Quest quest : quests) {
            // With no loaded data, or no record for this quest, progress counts as 0 and not
            // completed.
            QuestProgress progress = data != null ? data.getQuestProgress(quest.getId()) : null;
            int current = progress != null ? progress.getCurrentProgress() : 0;
            // This is the fraction of the target reached: 3 of 12 gives 0.25 for the bar. A target
            // of 0 or less gives 0 instead of dividing by zero.
            double frac = quest.getTargetAmount() > 0 ? (double) current / quest.getTargetAmount() : 0;
            // A completed quest shows the check mark instead of a bar.
            String status = progress != null && progress.isCompleted() ?
                    "<green>✓" :
                    ProgressBar.renderColored(frac);
            player.sendMessage(ColorUtil.parse("<gray>[" + quest.getTier().getEmoji() + "] " +
                    quest.getDisplayName() + ": " + current + "/" + quest.getTargetAmount() +
                    " " + status));
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            return Arrays.stream(StoneType.values())
                    .map(t -> t.name().toLowerCase())
                    .filter(n -> n.startsWith(args[0].toLowerCase()))
                    .toList();
        }
        return List.of();
    }
}
