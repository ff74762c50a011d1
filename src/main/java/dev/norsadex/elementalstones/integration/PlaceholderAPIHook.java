/*
 * Provides PlaceholderAPI placeholders under the identifier "es": the active stone's name, a
 * gradient-colored version of that name, its phase, and the remaining cooldown in whole seconds
 * for a numbered slot. Each request reads the player's active stone data again. When that data is
 * missing, the result is "None", "N/A" or "0". persist returning true keeps the expansion
 * registered when PlaceholderAPI reloads.
 */
package dev.norsadex.elementalstones.integration;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.StoneData;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class PlaceholderAPIHook extends PlaceholderExpansion {
    private final ElementalStonesPlugin plugin;

    public PlaceholderAPIHook(ElementalStonesPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() { return "es"; }

    @Override
    public @NotNull String getAuthor() { return "stonesmith"; }

    @Override
    public @NotNull String getVersion() { return plugin.getDescription().getVersion(); }

    @Override
    public boolean persist() { return true; }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        // Requests without a player, such as for offline targets, give an empty string.
        if (player == null) return "";

        StoneData data = plugin.getStoneManager().getActiveStoneData(player);

        // Only the fixed keys are matched case-insensitively; the cooldown_ prefix check below
        // uses params as given.
        return switch (params.toLowerCase()) {
            case "active_stone" -> data != null ? data.getType().getDisplayName() : "None";
            case "active_stone_colored" -> data != null ? data.getType().getMiniMessageGradient(data.getType().getDisplayName()) : "None";
            case "phase" -> data != null ? data.getPhase().getDisplayName() : "N/A";
            default -> {
                if (params.startsWith("cooldown_")) {
                    try {
                        // The 9 skipped characters are "cooldown_", so "cooldown_2" parses 2; a
                        // non-numeric suffix reaches the catch and gives "0".
                        int slot = Integer.parseInt(params.substring(9));
                        AbilitySlot as = AbilitySlot.fromNumber(slot);
                        // A number with no matching slot gives "0" instead of an error.
                        if (as == null) yield "0";
                        
                        long remaining = 0;
                        if (data != null) {
                            String abilityId = data.getType().name() + "_" + as.name();
                            remaining = plugin.getCooldownManager().getRemainingMs(player.getUniqueId(), abilityId);
                        }
                        // Rounds up, so 1200 ms remaining shows as 2 and only exactly zero shows
                        // 0; with no active stone, remaining stays 0.
                        yield String.valueOf((int) Math.ceil(remaining / 1000.0));
                    } catch (NumberFormatException e) {
                        yield "0";
                    }
                }
                // Any unrecognized placeholder resolves to an empty string.
                yield "";
            }
        };
    }
}
