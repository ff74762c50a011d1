/*
 * Refreshes an action bar for each online player every 10 ticks, showing the active stone and the
 * cooldown state of its abilities. start schedules the repeating task, and each run calls
 * updateActionBar for every player. updateActionBar leaves a player untouched unless they have
 * active stone data and hold a stone in either hand, so nothing new is sent and the last bar is
 * not refreshed. Otherwise it builds a MiniMessage string from the colored stone name plus one
 * segment per unlocked slot, which formatAbilityCooldown fills from the cooldown manager. Each
 * call to start schedules a separate timer.
 */
package dev.norsadex.elementalstones.hud;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.util.ColorUtil;
import dev.norsadex.elementalstones.util.PdcUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ActionBarManager {
    private final ElementalStonesPlugin plugin;

    public ActionBarManager(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs first with no delay, then every 10 ticks, which is about twice a second at the normal
     * 20 ticks per second.
     */
    public void start() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    updateActionBar(player);
                }
            }
        }.runTaskTimer(plugin, 0L, 10L);
    }

    private void updateActionBar(Player player) {
        StoneData data = plugin.getStoneManager().getActiveStoneData(player);
        // A player with no active stone gets no update, even while holding a stone item.
        if (data == null) return;

        // Only show the HUD while a stone is held in the main hand or offhand
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        ItemStack offHand = player.getInventory().getItemInOffHand();
        
        boolean holdingStone = PdcUtil.isStone(mainHand) || PdcUtil.isStone(offHand);
        if (!holdingStone) {
            return;
        }

        StoneType type = data.getType();
        String icon = type.getEmoji();

        StringBuilder hud = new StringBuilder();
        // Wraps the icon and name in a color tag built from the stone type's primary color as a
        // hex string.
        hud.append("<color:").append(type.getPrimaryColor().asHexString()).append(">");
        hud.append(icon).append(" ").append(type.getDisplayName());
        hud.append("</color>");

        // Build cooldown icons
        Ability primary = plugin.getAbilityRegistry().get(type, AbilitySlot.PRIMARY);
        Ability secondary = plugin.getAbilityRegistry().get(type, AbilitySlot.SECONDARY);
        Ability tertiary = plugin.getAbilityRegistry().get(type, AbilitySlot.TERTIARY);
        Ability quaternary = plugin.getAbilityRegistry().get(type, AbilitySlot.QUATERNARY);
        Ability quinary = plugin.getAbilityRegistry().get(type, AbilitySlot.QUINARY);

        // A slot appears only if the registry has an ability for it and the player has unlocked
        // it; skipped slots leave no separator, since each segment brings its own leading gray
        // bar.
        if (primary != null && primary.isUnlocked(data)) {
            hud.append(" <gray>|").append(" ").append(formatAbilityCooldown(player, type, AbilitySlot.PRIMARY, "✊"));
        }
        if (secondary != null && secondary.isUnlocked(data)) {
            hud.append(" <gray>|").append(" ").append(formatAbilityCooldown(player, type, AbilitySlot.SECONDARY, "➦"));
        }
        if (tertiary != null && tertiary.isUnlocked(data)) {
            hud.append(" <gray>|").append(" ").append(formatAbilityCooldown(player, type, AbilitySlot.TERTIARY, "✦"));
        }
        if (quaternary != null && quaternary.isUnlocked(data)) {
            hud.append(" <gray>|").append(" ").append(formatAbilityCooldown(player, type, AbilitySlot.QUATERNARY, "✧"));
        }
        if (quinary != null && quinary.isUnlocked(data)) {
            hud.append(" <gray>|").append(" ").append(formatAbilityCooldown(player, type, AbilitySlot.QUINARY, "⭐"));
        }

        player.sendActionBar(ColorUtil.parse(hud.toString()));
    }

    private String formatAbilityCooldown(Player player, StoneType type, AbilitySlot slot, String icon) {
        // The cooldown key joins the enum names, so slot PRIMARY of a type named X becomes
        // "X_PRIMARY"; PlaceholderAPIHook builds the same key.
        String abilityId = type.name() + "_" + slot.name();
        long remaining = plugin.getCooldownManager().getRemainingMs(player.getUniqueId(), abilityId);
        if (remaining > 0) {
            // For example, 1500 ms remaining becomes "1.5s"; String.format uses the default
            // locale, so the decimal separator can differ.
            double secs = remaining / 1000.0;
            return "<red>" + icon + " " + String.format("%.1f", secs) + "s</red>";
        } else {
            // Zero or negative remaining time counts as ready.
            return "<green>" + icon + " Ready</green>";
        }
    }
}
