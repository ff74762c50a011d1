/*
 * Stores ability objects in a two-level map, keyed first by stone type and then by slot, and keeps
 * one passive per stone type in a separate map. register and registerPassive fill these maps, and
 * registerDefaults calls them to install five slotted abilities and one passive for each of nine
 * elements. Each ability is built with the same plugin instance, and the registry keeps no
 * reference to that plugin. Lookups through get, getPassive and getAbilities return null or an
 * empty map for anything never registered, so callers have to handle a missing entry.
 */
package dev.norsadex.elementalstones.ability;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.impl.air.AirActiveAbility;
import dev.norsadex.elementalstones.ability.impl.air.AirAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.air.AirAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.air.AirAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.air.AirPassive;
import dev.norsadex.elementalstones.ability.impl.air.AirUltimateAbility;
import dev.norsadex.elementalstones.ability.impl.earth.EarthActiveAbility;
import dev.norsadex.elementalstones.ability.impl.earth.EarthAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.earth.EarthAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.earth.EarthAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.earth.EarthPassive;
import dev.norsadex.elementalstones.ability.impl.earth.EarthUltimateAbility;
import dev.norsadex.elementalstones.ability.impl.fire.FireActiveAbility;
import dev.norsadex.elementalstones.ability.impl.fire.FireAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.fire.FireAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.fire.FireAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.fire.FirePassive;
import dev.norsadex.elementalstones.ability.impl.fire.FireUltimateAbility;
import dev.norsadex.elementalstones.ability.impl.gold.GoldActiveAbility;
import dev.norsadex.elementalstones.ability.impl.gold.GoldAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.gold.GoldAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.gold.GoldAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.gold.GoldPassive;
import dev.norsadex.elementalstones.ability.impl.gold.GoldUltimateAbility;
import dev.norsadex.elementalstones.ability.impl.life.LifeActiveAbility;
import dev.norsadex.elementalstones.ability.impl.life.LifeAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.life.LifeAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.life.LifeAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.life.LifePassive;
import dev.norsadex.elementalstones.ability.impl.life.LifeUltimateAbility;
import dev.norsadex.elementalstones.ability.impl.light.LightActiveAbility;
import dev.norsadex.elementalstones.ability.impl.light.LightAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.light.LightAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.light.LightAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.light.LightPassive;
import dev.norsadex.elementalstones.ability.impl.light.LightUltimateAbility;
import dev.norsadex.elementalstones.ability.impl.power.PowerActiveAbility;
import dev.norsadex.elementalstones.ability.impl.power.PowerAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.power.PowerAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.power.PowerAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.power.PowerPassive;
import dev.norsadex.elementalstones.ability.impl.power.PowerUltimateAbility;
import dev.norsadex.elementalstones.ability.impl.time.TimeActiveAbility;
import dev.norsadex.elementalstones.ability.impl.time.TimeAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.time.TimeAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.time.TimeAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.time.TimePassive;
import dev.norsadex.elementalstones.ability.impl.time.TimeUltimateAbility;
import dev.norsadex.elementalstones.ability.impl.water.WaterActiveAbility;
import dev.norsadex.elementalstones.ability.impl.water.WaterAwakened1Ability;
import dev.norsadex.elementalstones.ability.impl.water.WaterAwakened2Ability;
import dev.norsadex.elementalstones.ability.impl.water.WaterAwakened3Ability;
import dev.norsadex.elementalstones.ability.impl.water.WaterPassive;
import dev.norsadex.elementalstones.ability.impl.water.WaterUltimateAbility;
import dev.norsadex.elementalstones.model.StoneType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Registry of all ability implementations.
 */
public final class AbilityRegistry {

    // StoneType -> (AbilitySlot -> Ability)
    private final EnumMap<StoneType, EnumMap<AbilitySlot, Ability>> abilities = new EnumMap<>(StoneType.class);
    /**
     * Passives sit outside the slot map because a stone type has at most one. A second
     * registerPassive call for the same type replaces the earlier passive.
     */
    private final EnumMap<StoneType, PassiveAbility> passives = new EnumMap<>(StoneType.class);

    /**
     * Calling this again with the same type and slot replaces the earlier ability, because the
     * inner put overwrites the entry without any check.
     */
    public void register(StoneType type, AbilitySlot slot, Ability ability) {
        // computeIfAbsent builds the inner slot map only on the first registration for a type. For
        // example, the first FIRE call creates it and the next four FIRE calls reuse it. As a
        // result, abilities only holds types that have at least one slotted ability.
        abilities.computeIfAbsent(type, k -> new EnumMap<>(AbilitySlot.class))
                .put(slot, ability);
    }

    /**
     * No inner map is needed here; the passive is keyed directly by stone type.
     */
    public void registerPassive(StoneType type, PassiveAbility passive) {
        passives.put(type, passive);
    }

    /**
     * The lookup has two steps, and it returns null in two cases: when the type has no slot map at
     * all, and when the type exists but nothing was registered for that slot.
     */
    public Ability get(StoneType type, AbilitySlot slot) {
        EnumMap<AbilitySlot, Ability> slotMap = abilities.get(type);
        // This null check on the outer lookup is what keeps an unregistered type from causing a
        // NullPointerException.
        return slotMap != null ? slotMap.get(slot) : null;
    }

    /**
     * Returns null for any type never passed to registerPassive; unlike getAbilities, it has no
     * empty fallback.
     */
    public PassiveAbility getPassive(StoneType type) {
        return passives.get(type);
    }

    /**
     * Get all registered abilities for a stone type, indexed by slot.
     */
    public Map<AbilitySlot, Ability> getAbilities(StoneType type) {
        // The result wraps the live inner map rather than copying it. Later register calls for
        // this type therefore show through the returned map, while callers cannot change the
        // registry through it.
        EnumMap<AbilitySlot, Ability> slotMap = abilities.get(type);
        // An unregistered type yields an empty map instead of null. Because the inner map is an
        // EnumMap, iteration follows the AbilitySlot declaration order, from PRIMARY to QUINARY.
        return slotMap != null ? Collections.unmodifiableMap(slotMap) : Collections.emptyMap();
    }

    /**
     * Register the default abilities and passives for each element.
     */
    public void registerDefaults(ElementalStonesPlugin plugin) {
        // ===== FIRE =====
        register(StoneType.FIRE, AbilitySlot.PRIMARY, new FireActiveAbility(plugin));
        // SECONDARY holds the Ultimate ability, and Awakened 1 to 3 fill TERTIARY through QUINARY.
        // Under AbilitySlot, the first two slots unlock at phase level 1 and the last three at
        // phase level 2.
        register(StoneType.FIRE, AbilitySlot.SECONDARY, new FireUltimateAbility(plugin));
        // Awakened1 goes to slot number 3, Awakened2 to 4 and Awakened3 to 5, so the awakened tier
        // order matches the slot number order.
        register(StoneType.FIRE, AbilitySlot.TERTIARY, new FireAwakened1Ability(plugin));
        register(StoneType.FIRE, AbilitySlot.QUATERNARY, new FireAwakened2Ability(plugin));
        register(StoneType.FIRE, AbilitySlot.QUINARY, new FireAwakened3Ability(plugin));
        // The passive is stored apart from the slots, so get never returns it; it is reached only
        // through getPassive.
        registerPassive(StoneType.FIRE, new FirePassive(plugin));

        // ===== EARTH =====
        register(StoneType.EARTH, AbilitySlot.PRIMARY, new EarthActiveAbility(plugin));
        // EARTH keeps the same mapping as FIRE: Active in PRIMARY, Ultimate in SECONDARY, then the
        // three awakened abilities in order.
        register(StoneType.EARTH, AbilitySlot.SECONDARY, new EarthUltimateAbility(plugin));
        register(StoneType.EARTH, AbilitySlot.TERTIARY, new EarthAwakened1Ability(plugin));
        register(StoneType.EARTH, AbilitySlot.QUATERNARY, new EarthAwakened2Ability(plugin));
        register(StoneType.EARTH, AbilitySlot.QUINARY, new EarthAwakened3Ability(plugin));
        // Each element ends with its passive, so after this block EARTH has five slot entries and
        // one passive.
        registerPassive(StoneType.EARTH, new EarthPassive(plugin));

        // ===== AIR =====
        register(StoneType.AIR, AbilitySlot.PRIMARY, new AirActiveAbility(plugin));
        // AIR repeats the layout, and each constructor gets the plugin instance passed to
        // registerDefaults.
        register(StoneType.AIR, AbilitySlot.SECONDARY, new AirUltimateAbility(plugin));
        register(StoneType.AIR, AbilitySlot.TERTIARY, new AirAwakened1Ability(plugin));
        register(StoneType.AIR, AbilitySlot.QUATERNARY, new AirAwakened2Ability(plugin));
        register(StoneType.AIR, AbilitySlot.QUINARY, new AirAwakened3Ability(plugin));
        registerPassive(StoneType.AIR, new AirPassive(plugin));

        // ===== WATER =====
        register(StoneType.WATER, AbilitySlot.PRIMARY, new WaterActiveAbility(plugin));
        // WATER follows the same slot layout. Changing a slot here changes which ability a slot
        // lookup returns for WATER only.
        register(StoneType.WATER, AbilitySlot.SECONDARY, new WaterUltimateAbility(plugin));
        register(StoneType.WATER, AbilitySlot.TERTIARY, new WaterAwakened1Ability(plugin));
        register(StoneType.WATER, AbilitySlot.QUATERNARY, new WaterAwakened2Ability(plugin));
        register(StoneType.WATER, AbilitySlot.QUINARY, new WaterAwakened3Ability(plugin));
        registerPassive(StoneType.WATER, new WaterPassive(plugin));

        // ===== LIGHT =====
        register(StoneType.LIGHT, AbilitySlot.PRIMARY, new LightActiveAbility(plugin));
        // LIGHT uses the same five-slot pattern. Moving its Ultimate to a later slot would also
        // raise the phase level needed to use it.
        register(StoneType.LIGHT, AbilitySlot.SECONDARY, new LightUltimateAbility(plugin));
        register(StoneType.LIGHT, AbilitySlot.TERTIARY, new LightAwakened1Ability(plugin));
        register(StoneType.LIGHT, AbilitySlot.QUATERNARY, new LightAwakened2Ability(plugin));
        register(StoneType.LIGHT, AbilitySlot.QUINARY, new LightAwakened3Ability(plugin));
        registerPassive(StoneType.LIGHT, new LightPassive(plugin));

        // ===== LIFE =====
        register(StoneType.LIFE, AbilitySlot.PRIMARY, new LifeActiveAbility(plugin));
        // LIFE follows the shared layout, with the Ultimate reachable at phase level 1 through
        // SECONDARY.
        register(StoneType.LIFE, AbilitySlot.SECONDARY, new LifeUltimateAbility(plugin));
        register(StoneType.LIFE, AbilitySlot.TERTIARY, new LifeAwakened1Ability(plugin));
        register(StoneType.LIFE, AbilitySlot.QUATERNARY, new LifeAwakened2Ability(plugin));
        register(StoneType.LIFE, AbilitySlot.QUINARY, new LifeAwakened3Ability(plugin));
        registerPassive(StoneType.LIFE, new LifePassive(plugin));

        // ===== TIME =====
        register(StoneType.TIME, AbilitySlot.PRIMARY, new TimeActiveAbility(plugin));
        // TIME is registered in the same order. The order of these calls does not matter for
        // lookups, since each entry is keyed by type and slot.
        register(StoneType.TIME, AbilitySlot.SECONDARY, new TimeUltimateAbility(plugin));
        register(StoneType.TIME, AbilitySlot.TERTIARY, new TimeAwakened1Ability(plugin));
        register(StoneType.TIME, AbilitySlot.QUATERNARY, new TimeAwakened2Ability(plugin));
        register(StoneType.TIME, AbilitySlot.QUINARY, new TimeAwakened3Ability(plugin));
        registerPassive(StoneType.TIME, new TimePassive(plugin));

        // ===== POWER =====
        register(StoneType.POWER, AbilitySlot.PRIMARY, new PowerActiveAbility(plugin));
        // POWER follows the same layout. Calling registerDefaults a second time would replace
        // every entry with new instances rather than adding duplicates.
        register(StoneType.POWER, AbilitySlot.SECONDARY, new PowerUltimateAbility(plugin));
        register(StoneType.POWER, AbilitySlot.TERTIARY, new PowerAwakened1Ability(plugin));
        register(StoneType.POWER, AbilitySlot.QUATERNARY, new PowerAwakened2Ability(plugin));
        register(StoneType.POWER, AbilitySlot.QUINARY, new PowerAwakened3Ability(plugin));
        registerPassive(StoneType.POWER, new PowerPassive(plugin));

        // ===== GOLD =====
        register(StoneType.GOLD, AbilitySlot.PRIMARY, new GoldActiveAbility(plugin));
        // GOLD is the last of the nine elements installed here; any stone type not listed in this
        // method is left unregistered.
        register(StoneType.GOLD, AbilitySlot.SECONDARY, new GoldUltimateAbility(plugin));
        register(StoneType.GOLD, AbilitySlot.TERTIARY, new GoldAwakened1Ability(plugin));
        register(StoneType.GOLD, AbilitySlot.QUATERNARY, new GoldAwakened2Ability(plugin));
        register(StoneType.GOLD, AbilitySlot.QUINARY, new GoldAwakened3Ability(plugin));
        // Once this last passive is stored, all nine listed types have five slot entries and one
        // passive each.
        registerPassive(StoneType.GOLD, new GoldPassive(plugin));
    }
}
