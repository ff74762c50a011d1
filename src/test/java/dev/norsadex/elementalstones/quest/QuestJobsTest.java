/*
 * Plays each kind of quest trigger through commands: breaking a block, crafting, attacking,
 * walking and taking damage. The first test checks that these unlock and awaken stones, and that
 * the all-elements hint appears only with the last unlock. The second checks that progress needs
 * the matching block, item, mob or damage cause, and that a quest completes only once.
 */
package dev.norsadex.elementalstones.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norsadex.elementalstones.ServerTestBase;

import org.junit.jupiter.api.Test;

class QuestJobsTest extends ServerTestBase {

    /**
     * Spawns a zombie and strips every non-digit from the reply, which leaves the id passed to
     * attack.
     */
    private String zombie() {
        return run("spawn zombie 3 64 3").replaceAll("\\D+", "");
    }

    @Test
    void sixTriggersUnlockAndAwakenStonesWithHintWhenAllUnlocked() throws Exception {
        start();
        join("quest");
        // Six stones are given up front, so unlocking Fire and then Water is what completes the
        // set.
        for (String s : new String[] {"earth", "air", "light", "life", "time", "power"}) run("es give quest " + s);
        // Three coal ore breaks finish Coal Digger, and crafting 4 torches finishes Torchbearer.
        // Together they unlock Fire, but no hint appears because Water is still locked.
        String out = run("set 1 64 1 coal_ore", "as quest break 1 64 1", "set 1 64 1 coal_ore", "as quest break 1 64 1",
                "set 1 64 1 coal_ore", "as quest break 1 64 1", "as quest craft torch 4");
        assertTrue(out.contains("Quest completed: Coal Digger!") && out.contains("Quest completed: Torchbearer!"), out);
        assertTrue(out.contains("You unlocked the Fire Stone!"), out);
        assertFalse(out.contains("gathered all elements"), out);

        out = run("as quest /es quests fire");
        // Once Fire is unlocked, its next quests start at 0.
        assertTrue(out.contains("Blazing Strikes: 0/10") && out.contains("Cinder Hunt: 0/2"), out);

        // Two fresh zombies, each attacked with 20, finish both Fire quests and awaken the stone.
        out = run("as quest attack " + zombie() + " 20", "as quest attack " + zombie() + " 20");
        assertTrue(out.contains("Quest completed: Blazing Strikes!") && out.contains("Quest completed: Cinder Hunt!"), out);
        assertTrue(out.contains("Your Fire Stone has become Awakened!"), out);

        // Moving to x 20.5 finishes River Walk, and 3 drowning damage finishes Into the Deep.
        // Water is then unlocked, and the all-elements hint appears.
        out = run("as quest tp 20.5 64 0.5", "as quest hurt 3 drowning");
        assertTrue(out.contains("Quest completed: River Walk!") && out.contains("Quest completed: Into the Deep!"), out);
        assertTrue(out.contains("You unlocked the Water Stone!"), out);
        assertTrue(out.contains("You have gathered all elements!"), out);
    }

    @Test
    void progressNeedsAMatchingFilterAndCompletesOnce() throws Exception {
        start();
        join("quest");
        // Each action misses another quest's filter: stone instead of coal ore, sticks instead of
        // torches, fall instead of drowning, a zombie instead of a skeleton. Only Stonecutter
        // moves, to 1/5.
        String out = run("set 1 64 1 stone", "as quest break 1 64 1", "as quest craft stick 4", "as quest hurt 3 fall",
                "as quest attack " + zombie() + " 20");
        for (int i = 0; i < 5; i++) out += run("set 1 64 1 coal_ore", "as quest break 1 64 1");
        // Split with limit -1 keeps a trailing empty piece, so the piece count minus one equals
        // the number of times the text occurs.
        assertEquals(1, out.split("Quest completed: Coal Digger", -1).length - 1, out);
        out = run("as quest /es quests earth", "as quest /es quests fire", "as quest /es quests water",
                "as quest /es quests light");
        assertTrue(out.contains("Stonecutter: 1/5") && out.contains("Groundbreaker: 0/5"), out);
        assertTrue(out.contains("Torchbearer: 0/4"), out);
        assertTrue(out.contains("Into the Deep: 0/3"), out);
        assertTrue(out.contains("Bone Breaker: 0/1"), out);
        // Five more breaks after the target leave the count at 3/3.
        assertTrue(out.contains("Coal Digger: 3/3"), out);
    }
}
