/*
 * Gives the sending player an Altar of Awakening. It is a beacon with a gradient name, instruction
 * lore, and a byte flag stored under the plugin-namespaced key "is_altar" in its persistent data.
 * Senders that are not players get nothing and no message.
 */
package dev.norsadex.elementalstones.command.sub;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.command.ElementalStonesCommand;
import dev.norsadex.elementalstones.util.ColorUtil;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public final class AltarSubCommand implements ElementalStonesCommand.SubCommand {

    private final ElementalStonesPlugin plugin;

    public AltarSubCommand(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (sender instanceof Player player) {
            ItemStack altar = new ItemStack(Material.BEACON);
            ItemMeta meta = altar.getItemMeta();
            meta.displayName(ColorUtil.parse("<gradient:#FFD700:#FFA500><bold>Altar of Awakening</bold></gradient>"));
            meta.lore(List.of(
                ColorUtil.parse("<gray>Place this block down and drop"),
                ColorUtil.parse("<gray>all 8 elemental stones onto it"),
                ColorUtil.parse("<gray>to awaken the Gold Stone!")
            ));
            NamespacedKey key = new NamespacedKey(plugin, "is_altar");
            // Stored as byte 1. This flag, not the name or lore, is what marks the item as an
            // altar in its data.
            meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
            altar.setItemMeta(meta);
            // addItem returns the stacks that did not fit; each leftover is dropped at the
            // player's feet, so a full inventory does not lose the altar.
            player.getInventory().addItem(altar).values()
                    .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
            player.sendMessage("§aYou received the Altar of Awakening! Place it down and toss all 8 stones on it!");
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // The command takes no arguments, so there are no suggestions.
        return List.of();
    }
}
