package dev.norsadex.elementalstones.config;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.util.ColorUtil;

import java.io.File;

import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Sends the MiniMessage texts of messages.yml, which is copied from the jar when absent.
 */
public final class MessageManager {

    private final ElementalStonesPlugin plugin;
    private YamlConfiguration messages;

    public MessageManager(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        if (!file.exists()) plugin.saveResource("messages.yml", false);
        messages = YamlConfiguration.loadConfiguration(file);
    }

    /** Sends the message of the key with the given placeholders; a missing key sends the key itself. */
    public void send(Player player, String key, TagResolver... resolvers) {
        player.sendMessage(ColorUtil.parse(messages.getString(key, key), resolvers));
    }
}
