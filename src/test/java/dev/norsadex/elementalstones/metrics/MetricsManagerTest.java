package dev.norsadex.elementalstones.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.norsadex.elementalstones.ServerTestBase;
import dev.norsadex.elementalstones.quest.QuestManager;
import dev.norsadex.elementalstones.stone.StoneManager;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Job 25: the bStats charts are computed from the players' stones. */
class MetricsManagerTest extends ServerTestBase {

    @Test
    void chartsFollowThePlayersActiveStones() throws Exception {
        start();
        join("Ann");
        join("Bob");
        join("Cid");
        assertEquals("none", chart(String.class));
        assertEquals(0, chart(Integer.class));
        run("es give Ann water", "es give Bob water", "es give Cid fire");
        assertEquals("water", chart(String.class));
        assertEquals(3, chart(Integer.class));
    }

    /**
     * The value of a chart, computed by its callable. The Metrics instance is not kept anywhere, so
     * the callables are MetricsManager's lambdas that take the StoneManager first: most_used_stone
     * returns a String, active_stone_users an Integer.
     */
    private Object chart(Class<?> type) throws Exception {
        for (Method m : MetricsManager.class.getDeclaredMethods()) {
            if (m.getReturnType() == type && m.getParameterCount() > 0 && m.getParameterTypes()[0] == StoneManager.class) {
                m.setAccessible(true);
                return m.invoke(null, Arrays.stream(m.getParameterTypes()).map(t -> t == StoneManager.class
                        ? plugin().getStoneManager() : t == QuestManager.class ? plugin().getQuestManager() : plugin()).toArray());
            }
        }
        throw new AssertionError("no chart callable returning " + type);
    }
}
