package dev.norsadex.elementalstones.ability;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.config.MessageManager;
import dev.norsadex.elementalstones.cooldown.CooldownManager;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.stone.StoneManager;
import dev.norsadex.elementalstones.util.PdcUtil;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Manages ability execution: resolves abilities from the registry,
 * checks unlock requirements, and delegates to cooldown management.
 */
public final class AbilityManager {

    private final ElementalStonesPlugin plugin;
    private final AbilityRegistry registry;
    private final CooldownManager cooldownManager;
    private final StoneManager stoneManager;
    private final MessageManager messageManager;

    // Internal list of recent activations for synergy detection
    private final List<AbilityActivation> recentActivations = new CopyOnWriteArrayList<>();

    /**
     * Location is cloned before being stored, so later player movement does not alter the recorded
     * position.
     */
    public record AbilityActivation(
            UUID playerUuid,
            StoneType stoneType,
            Location location,
            long timestamp) {
    }

    public AbilityManager(ElementalStonesPlugin plugin,
            AbilityRegistry registry,
            CooldownManager cooldownManager,
            StoneManager stoneManager,
            MessageManager messageManager) {
        this.plugin = plugin;
        this.registry = registry;
        this.cooldownManager = cooldownManager;
        this.stoneManager = stoneManager;
        this.messageManager = messageManager;
    }

    /**
     * Attempts to execute an ability for a player.
     *
     * @param player the player
     * @param item   the stone item in hand
     * @param slot   the ability slot to activate
     * @return true if the ability was executed, false otherwise
     */
    public boolean tryExecute(Player player, ItemStack item, AbilitySlot slot) {
        // Null slot or item yields false without messaging the player.
        if (slot == null || item == null) {
            return false;
        }

        StoneData stoneData = PdcUtil.readStoneData(item);
        if (stoneData == null) {
            return false;
        }

        // Check ability exists
        StoneType type = stoneData.getType();
        Ability ability = registry.get(type, slot);
        if (ability == null) {
            return false;
        }

        // Check WorldGuard flag
        if (!plugin.getIntegrationManager().canUseAbility(player, player.getLocation())) {
            messageManager.send(player, "ability.worldguard-denied");
            return false;
        }

        UUID uuid = player.getUniqueId();
        // StoneType name plus slot name, so every type and slot pair has its own cooldown per
        // player.
        String abilityId = type.name() + "_" + slot.name();

        // Check cooldown
        if (cooldownManager.isOnCooldown(uuid, abilityId)) {
            long remainingMs = cooldownManager.getRemainingMs(uuid, abilityId);
            // Rounds up: 1200 ms shows 2, and 1 ms shows 1, so a player still on cooldown never
            // sees 0.
            int remainingSec = (int) Math.ceil(remainingMs / 1000.0);
            messageManager.send(player, "ability.on-cooldown",
                    Placeholder.unparsed("remaining", String.valueOf(remainingSec)));
            return false;
        }

        // Check phase unlock
        if (!ability.isUnlocked(stoneData)) {
            // A required level of 2 is named "Awakened"; every other level is reported as
            // "Primordial".
            messageManager.send(player, "ability.not-unlocked",
                    Placeholder.unparsed("phase", slot.getRequiredPhaseLevel() == 2 ? "Awakened" : "Primordial"));
            return false;
        }

        // Apply Cooldown Booster
        int finalCooldownMs = ability.getCooldownMs();
        PlayerData pData = plugin.getQuestManager().getPlayerData(uuid);
        if (pData != null && pData.hasCooldownBooster()) {
            // The booster cuts the cooldown by a quarter, truncating: 10000 ms becomes 7500, and
            // 1001 ms becomes 750.
            finalCooldownMs = (int) (finalCooldownMs * 0.75);
        }

        // Start cooldown and execute
        cooldownManager.startCooldown(uuid, abilityId, finalCooldownMs);
        ability.execute(player, stoneData);

        // Confirmation message
        messageManager.send(player, "ability.activated",
                Placeholder.unparsed("ability_name", ability.getName()));

        // Record for Synergy
        recentActivations.add(new AbilityActivation(
                uuid, type, player.getLocation().clone(), System.currentTimeMillis()));

        // Keep list size manageable
        clearExpiredActivations();

        return true;
    }

    public List<AbilityActivation> getRecentActivations() {
        // Read-only view of the live list, not a copy. Iterating it walks a snapshot, because the
        // backing list is copy-on-write.
        return Collections.unmodifiableList(recentActivations);
    }

    public void clearExpiredActivations() {
        // Entries exactly 2500 ms old are kept; only older ones are removed.
        long limit = System.currentTimeMillis() - 2500; // 2.5s for synergy window
        recentActivations.removeIf(a -> a.timestamp() < limit);
    }
}
