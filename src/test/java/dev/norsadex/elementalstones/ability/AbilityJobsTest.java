/*
 * Runs each stone's abilities through console key lines as the player abil and checks the results
 * on zombies, on cooldown times, on the phase lock and on jump strength. keys turns a slot number
 * into the key lines, and the main test walks every stone and every slot, giving each case its own
 * spot 100 blocks further along x with a fresh zombie 3.5 blocks ahead. Other tests each cover one
 * ability whose effect a plain entity listing would not show.
 */
package dev.norsadex.elementalstones.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.cooldown.CooldownManager;
import dev.norsadex.elementalstones.model.StoneType;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class AbilityJobsTest extends ServerTestBase {

    /** Slots whose ability must change a zombie 3.5 blocks ahead. */
    private static final String SAMPLE = "FIRE_TERTIARY WATER_QUINARY AIR_QUATERNARY LIFE_QUATERNARY LIGHT_PRIMARY"
            + " LIGHT_SECONDARY LIGHT_QUINARY TIME_SECONDARY TIME_QUINARY POWER_SECONDARY EARTH_SECONDARY";

    /** The console lines of slot 1-5's key: right click, shift+right click, F, shift+F, Q. */
    private static String[] keys(int slot) {
        // Slot n picks entry n-1, and a combined key is split on the bar into separate console
        // lines, so slot 2 becomes "as abil sneak", "as abil right", "as abil unsneak".
        String k = new String[] {"right", "sneak|right|unsneak", "swap", "sneak|swap|unsneak", "drop"}[slot - 1];
        return Arrays.stream(k.split("\\|")).map(a -> "as abil " + a).toArray(String[]::new);
    }

    @Test
    void everySlotOfEveryAwakenedStoneRunsFromItsKey() throws Exception {
        start();
        join("abil");
        int x = 0;
        // Earth last: its tremor follows the player for five seconds.
        for (String type : "FIRE WATER AIR LIFE LIGHT TIME POWER GOLD EARTH".split(" ")) {
            run("es give abil " + type + " 2");
            for (AbilitySlot slot : AbilitySlot.values()) {
                x += 100;
                run("as abil tp " + x + ".5 64 0.5");
                // Stripping every non-digit from the spawn output leaves the new zombie's entity
                // id, used to find its line in the entity listing.
                String zombie = run("spawn zombie " + x + ".5 64 4").replaceAll("\\D", "");
                // Five ticks let the ability act before entities prints each entity with position,
                // health and fire ticks.
                String out = run(keys(slot.getSlotNumber())) + run("tick 5", "entities");
                String id = type + "_" + slot;
                String name = plugin().getAbilityRegistry().get(StoneType.valueOf(type), slot).getName();
                assertTrue(out.contains("[abil] You used " + name + "!"), id + out);
                // For sampled slots the zombie's line must differ from an untouched zombie: still
                // at its spawn point with 20/20 health and no fire.
                if (SAMPLE.contains(id)) {
                    assertFalse(out.contains("#" + zombie + " ZOMBIE " + x + ".50 64.00 4.00 health=20.0/20.0 fire=0\n"), id + out);
                }
            }
        }
    }

    @Test
    void cooldownPhaseLockAndCooldownBooster() throws Exception {
        start();
        Player p = join("abil");
        UUID id = p.getUniqueId();
        CooldownManager cooldowns = plugin().getCooldownManager();
        run("es give abil air 1");
        assertTrue(run("as abil right").contains("[abil] You used Gale Gust!"));
        // Right after the cast a little under 1.5 s is left, and the message states it as 2s.
        long left = cooldowns.getRemainingMs(id, "AIR_PRIMARY");
        assertTrue(left > 1400 && left <= 1500, "" + left);
        assertTrue(run("as abil right").contains("[abil] That ability is on cooldown for 2s."));

        // A phase-1 stone locks slots 3 to 5, so the Awakened message must appear three times;
        // splitting with limit -1 yields one more piece than there are matches.
        String locked = String.join("", run(keys(3)), run(keys(4)), run(keys(5)));
        assertEquals(3, locked.split("That ability needs a Awakened stone.", -1).length - 1, locked);
        // Slot 5 is the Q drop key, yet the stone stays in slot 0 with amount 1.
        assertEquals(1, p.getInventory().getItem(0).getAmount(), "Q keeps the stone");

        // With the booster set, slot 2's 15 s cooldown becomes 75 percent, 11.25 s, so just under
        // 11250 ms remain.
        plugin().getQuestManager().getPlayerData(id).setCooldownBooster(true);
        run(keys(2));
        left = cooldowns.getRemainingMs(id, "AIR_SECONDARY");
        assertTrue(left > 11000 && left <= 11250, "75% of 15 s, was " + left);

        // After 1.5 s the primary's cooldown has run out, so a right click casts again.
        Thread.sleep(1500);
        assertTrue(run("as abil right").contains("[abil] You used Gale Gust!"));
    }

    @Test
    void moltenArmourIgnitesAttackersAndTheBoulderExplodes() throws Exception {
        start();
        Player p = join("abil");
        run("es give abil fire 2");
        LivingEntity zombie = (LivingEntity) server.getWorld()
                .spawnEntity(new Location(server.getWorld(), 0.5, 64, 8), EntityType.ZOMBIE);
        // Without molten armour a hit leaves the attacker unlit; after slot 4 the same hit sets 60
        // fire ticks.
        p.damage(1, zombie);
        assertEquals(0, zombie.getFireTicks());
        run(keys(4));
        p.damage(1, zombie);
        assertEquals(60, zombie.getFireTicks());

        // Giving the earth stone makes it the active stone, so the same right click now casts
        // earth's primary at the zombie 8 blocks ahead.
        run("es give abil earth 1", "as abil right", "tick 5");
        assertTrue(zombie.isDead(), "boulder exploded at the zombie");
    }

    @Test
    void waterJetStopsAtAThinWall() throws Exception {
        start();
        join("abil");
        LivingEntity zombie = (LivingEntity) server.getWorld()
                .spawnEntity(new Location(server.getWorld(), 2.5, 64, 0.5), EntityType.ZOMBIE);
        // Yaw -90 faces positive x toward the zombie at 2.5; the stone block at 1 65 0 lies
        // between them, so the jet stops and the zombie keeps 20 health.
        run("es give abil water 1", "as abil look -90 0", "set 1 65 0 stone", "as abil right", "tick 5");
        assertEquals(20, zombie.getHealth());
    }

    @Test
    void stasisStopsJumpingForItsDuration() throws Exception {
        start();
        join("abil");
        LivingEntity zombie = (LivingEntity) server.getWorld()
                .spawnEntity(new Location(server.getWorld(), 0.5, 64, 4), EntityType.ZOMBIE);
        run("es give abil gold 2");
        // Slot 2 of the gold stone is stasis; the zombie's jump strength reads 0 during it and is
        // back at the default 0.42 after 600 ticks.
        run(keys(2));
        AttributeInstance jump = zombie.getAttribute(Attribute.GENERIC_JUMP_STRENGTH);
        assertEquals(0, jump.getValue());
        run("tick 600");
        assertEquals(0.42, jump.getValue(), 1e-9);
    }

    @Test
    void timeRewindReturnsThePlayerOnTheSecondPress() throws Exception {
        start();
        Player p = join("abil");
        // The first press marks the spot and health at 0.5 64 0.5; the player then moves and takes
        // 5 damage, and the second press brings back both and starts a 12 s cooldown.
        run("es give abil time 1", "as abil right", "as abil tp 10 64 10", "as abil hurt 5");
        assertTrue(run("as abil right").contains("[abil] You used Time Rewind!"));
        assertEquals(new Location(server.getWorld(), 0.5, 64, 0.5), p.getLocation());
        assertEquals(20, p.getHealth());
        assertTrue(run("as abil right").contains("on cooldown for 12s."));
    }
}
