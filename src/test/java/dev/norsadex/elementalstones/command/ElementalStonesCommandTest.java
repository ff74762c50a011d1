/*
 * Tests every es sub-command through the console, as the operator Steve and the plain player Alex:
 * give, info, quests, ability, altar, reload, reset, tab completion, permission refusals and error
 * messages. Lines starting "as <name> /es" run the command as that player, while plain "es" lines
 * run it from the console. Each test gets a fresh server from setUp, and some poll with short
 * sleeps until saved or loaded player data shows up.
 */
package dev.norsadex.elementalstones.command;

import static org.junit.jupiter.api.Assertions.*;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.util.PdcUtil;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ElementalStonesCommandTest extends ServerTestBase {

    private Player alex;

    /**
     * Steve is opped before joining so that he can run the admin sub-commands that Alex is
     * refused.
     */
    @BeforeEach
    void setUp() throws Exception {
        start();
        run("op Steve");
        join("Steve");
        alex = join("Alex");
    }

    @Test
    void giveUnlocksAndHandsOverTheStone() {
        String out = run("as Steve /es give Alex water 2", "as Alex inv");
        assertTrue(out.contains("[Steve] Gave the Water Stone (phase 2) to Alex."), out);
        assertTrue(out.contains("[Alex] You received the Water Stone (phase 2)."), out);
        assertTrue(out.contains("Water Stone [Awakened]"), out);
        var data = plugin().getQuestManager().getPlayerData(alex.getUniqueId());
        assertTrue(data.hasUnlockedStone(StoneType.WATER));
        assertEquals(2, data.getStonePhase(StoneType.WATER));

        // 36 stacks of dirt fill the main inventory, so the given fire stone cannot fit and is
        // dropped as an item entity.
        for (int i = 0; i < 36; i++) run("give Steve dirt 64");
        run("es give Steve fire");
        assertTrue(server.getWorld().getEntities().stream()
                .anyMatch(e -> e instanceof Item item && PdcUtil.isStone(item.getItemStack())), "dropped when full");
    }

    @Test
    void infoListsAbilitiesAndPassive() {
        String out = run("as Alex /es info fire");
        assertTrue(out.contains("Fire Stone"), out);
        assertTrue(out.contains("[Alex] Slot 1: Lava Spout (2s CD)"), out);
        assertTrue(out.contains("[Alex] Slot 5: Hellfire Nova"), out);
        assertTrue(out.contains("[Alex] Passive: Ember Aura"), out);
    }

    @Test
    void questsListsTheActiveStonesQuests() {
        assertTrue(run("as Alex /es quests").contains("[Alex] You have no active quests."));
        run("es give Alex fire");
        String out = run("as Alex /es quests");
        assertTrue(out.contains("Fire Quests"), out);
        // Quests of the active stone start at 0 of their target amount.
        assertTrue(out.contains("Coal Digger: 0/3"), out);
        assertTrue(out.contains("Cinder Hunt: 0/2"), out);
    }

    @Test
    void abilityRunsTheSlotOfTheHeldStone() {
        // Without a held stone the slot cannot run; after the give the first call casts and the
        // second hits the cooldown.
        assertTrue(run("as Alex /es ability 1").contains("[Alex] You must hold an active stone"));
        run("es give Alex fire");
        assertTrue(run("as Alex /es ability 1").contains("[Alex] You used Lava Spout!"));
        assertTrue(run("as Alex /es ability 1").contains("[Alex] That ability is on cooldown"));
    }

    @Test
    void altarGivesTheAltarItem() {
        String out = run("as Alex /es altar", "as Alex inv");
        assertTrue(out.contains("0: BEACON x1 'Altar of Awakening'"), out);
    }

    @Test
    void reloadRereadsMessagesAndQuests() throws Exception {
        Path folder = dataFolder().toPath();
        // messages.yml gets a new reload text and quests.yml is replaced by a single fire quest,
        // so only that quest must be listed after reload.
        Files.writeString(folder.resolve("messages.yml"),
                Files.readString(folder.resolve("messages.yml")).replace("ElementalStones reloaded.", "Fresh config."));
        Files.writeString(folder.resolve("quests.yml"), "quests:\n  q1: {display_name: \"New Quest\", type: WALK_DISTANCE,"
                + " tier: NOVICE, stone: FIRE, target_amount: 7}\n");
        String out = run("as Steve /es reload", "as Steve /es quests fire");
        assertTrue(out.contains("[Steve] Fresh config."), out);
        assertTrue(out.contains("New Quest: 0/7"), out);
        assertFalse(out.contains("Coal Digger"), out);
    }

    @Test
    void resetClearsDataAndStone() throws Exception {
        // Quitting writes playerdata/<uuid>.yml; the loop polls up to 200 times at 10 ms until the
        // file appears.
        Path file = dataFolder().toPath().resolve("playerdata/" + alex.getUniqueId() + ".yml");
        run("es give Alex fire", "quit Alex");
        for (int i = 0; i < 200 && !Files.exists(file); i++) Thread.sleep(10);
        alex = join("Alex");
        assertTrue(run("as Steve /es reset Alex").contains("[Steve] The stone data of Alex has been reset."));
        String inv = "";
        // Each round ticks once and lists the inventory, continuing while the fire stone is still
        // held or Alex's data is not loaded again, for at most 200 rounds.
        for (int i = 0; i < 200 && ((inv = run("tick 1", "as Alex inv")).contains("Fire Stone")
                || plugin().getQuestManager().getPlayerData(alex.getUniqueId()) == null); i++) Thread.sleep(10);
        assertFalse(inv.contains("Fire Stone"), inv);
        // Reset must delete the saved file and clear the unlock as well as take the stone.
        assertFalse(Files.exists(file));
        assertFalse(plugin().getQuestManager().getPlayerData(alex.getUniqueId()).hasUnlockedStone(StoneType.FIRE));
    }

    @Test
    void tabCompletesSubCommandsAndArguments() {
        String out = run("as Alex tab es ", "as Alex tab es re", "as Alex tab es give ", "as Alex tab es give Alex w",
                "as Alex tab es give Alex water ", "as Alex tab es ability ", "as Alex tab es nope ");
        // The unknown sub-command completes to nothing, printed as the prefix and a trailing space
        // that the \s escape keeps in the text block.
        assertEquals("""
                [Alex tab] ability, altar, give, info, quests, reload, reset
                [Alex tab] reload, reset
                [Alex tab] Steve, Alex
                [Alex tab] water
                [Alex tab] 1, 2
                [Alex tab] 1, 2, 3, 4, 5
                [Alex tab]\s
                """, out);
    }

    @Test
    void adminCommandsNeedPermission() throws Exception {
        run("es give Steve fire");
        String out = run("as Alex /es give Alex fire", "as Alex /es reset Steve", "as Alex /es reload");
        // Splitting with limit -1 gives one more piece than matches, so three refusals must
        // appear.
        assertEquals(3, out.split("\\[Alex\\] You do not have permission to do that\\.", -1).length - 1, out);
        assertFalse(out.contains("Loaded"), out);
        // A short pause lets any late change land before the data is checked as untouched.
        Thread.sleep(100);
        assertNull(plugin().getQuestManager().getPlayerData(alex.getUniqueId()).getActiveStone());
        assertEquals(StoneType.FIRE, plugin().getQuestManager().getPlayerData(server.getPlayerExact("Steve").getUniqueId()).getActiveStone());
    }

    @Test
    void badInputIsReported() {
        // Bob is not online, so both give and reset report him as not found.
        String out = run("as Steve /es give Alex nope", "as Steve /es give Bob fire", "as Steve /es reset Bob",
                "as Steve /es give Alex fire 3", "as Steve /es info nope", "as Steve /es ability 9", "as Steve /es bogus");
        assertTrue(out.contains("[Steve] Unknown stone: nope."), out);
        assertEquals(2, out.split("\\[Steve\\] Player Bob was not found\\.", -1).length - 1, out);
        assertTrue(out.contains("[Steve] §cInvalid phase!"), out);
        // The info error ends the line without a period, which sets it apart from the give error
        // checked above.
        assertTrue(out.contains("[Steve] Unknown stone: nope\n"), out);
        assertTrue(out.contains("[Steve] Invalid slot number."), out);
        assertTrue(out.contains("[Steve] Usage: /es <ability|altar|give|info|quests|reload|reset>"), out);
        assertNull(plugin().getQuestManager().getPlayerData(alex.getUniqueId()).getActiveStone());
    }
}
