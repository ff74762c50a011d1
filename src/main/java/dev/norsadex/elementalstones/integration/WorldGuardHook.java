package dev.norsadex.elementalstones.integration;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The WorldGuard flag "elemental-abilities" (allowed by default): a region that denies it refuses
 * abilities inside it.
 */
public final class WorldGuardHook {

    /**
     * Set by registerFlag in onLoad.
     */
    private static StateFlag abilityFlag;

    /**
     * Registers the flag in WorldGuard's flag registry, or reuses a flag of that name already
     * there.
     */
    public static void registerFlag() {
        FlagRegistry registry = WorldGuard.getInstance().getFlagRegistry();
        try {
            StateFlag flag = new StateFlag("elemental-abilities", true);
            registry.register(flag);
            abilityFlag = flag;
        } catch (FlagConflictException e) {
            Flag<?> existing = registry.get("elemental-abilities");
            if (existing instanceof StateFlag stateFlag) {
                abilityFlag = stateFlag;
            }
        }
    }

    public boolean canUseAbility(Player player, Location location) {
        return WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
                .testState(BukkitAdapter.adapt(location), WorldGuardPlugin.inst().wrapPlayer(player), abilityFlag);
    }
}
