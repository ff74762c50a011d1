/*
 * Checks plugin start-up by driving a server through the console helpers of ServerTestBase:
 * enabling writes the three default data files, registers the es command and the altar recipe, and
 * stone data given before a restart is read back after it. The recipe test edits config.yml in the
 * plugin's data folder between restarts, so each start rereads the changed shape and ingredients
 * and the checks follow each edit.
 */
package dev.norsadex.elementalstones;

import static org.junit.jupiter.api.Assertions.*;

import dev.norsadex.elementalstones.model.StoneType;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class ElementalStonesPluginTest extends ServerTestBase {

    @Test
    void enableWritesDefaultsRegistersCommandAndRecipeAndKeepsDataAcrossRestart() throws Exception {
        start();
        for (String f : new String[] {"config.yml", "messages.yml", "quests.yml"}) {
            assertTrue(Files.exists(dataFolder().toPath().resolve(f)), f);
        }
        join("Steve");
        assertTrue(run("es").contains("Sub-commands: ability, altar"));
        // Both lines run in one call, so the returned text holds the craft result and the
        // inventory listing; the listing must show one beacon named as the altar.
        String out = run("as Steve craft elementalstones:altar", "as Steve inv");
        assertTrue(out.contains("BEACON x1 '§6§lElemental Altar'"), out);

        run("es give Steve water 2");
        // restart stops the server, running onDisable, then starts it again on the same folder, so
        // the phase-2 water stone must come back from saved player data.
        restart();
        Player steve = join("Steve");
        var data = plugin().getQuestManager().getPlayerData(steve.getUniqueId());
        assertEquals(StoneType.WATER, data.getActiveStone());
        assertEquals(2, data.getStonePhase(StoneType.WATER));
    }

    @Test
    void altarRecipeFollowsConfigShape() throws Exception {
        start();
        ShapedRecipe recipe = recipe();
        assertArrayEquals(new String[] {"GGG", "GDG", "OOO"}, recipe.getShape());
        assertEquals(Material.DIAMOND, recipe.getIngredientMap().get('D').getType());

        Path config = dataFolder().toPath().resolve("config.yml");
        // An unknown material in the ingredient map drops only the D entry: the recipe is still
        // registered and obsidian under O stays.
        Files.writeString(config, Files.readString(config).replace("D: DIAMOND", "D: NO_SUCH_THING"));
        restart();
        recipe = recipe();
        assertNotNull(recipe, "an unknown material skips only that ingredient");
        assertNull(recipe.getIngredientMap().get('D'));
        assertEquals(Material.OBSIDIAN, recipe.getIngredientMap().get('O').getType());

        // Removing the third shape row leaves two rows; the plugin then registers no recipe yet
        // stays enabled.
        Files.writeString(config, Files.readString(config).replace("    - \"OOO\"\n", ""));
        restart();
        assertNull(recipe(), "two rows register no recipe");
        assertTrue(plugin().isEnabled());
    }

    /**
     * Returns null when no recipe was registered under the plugin's altar key, which the two-row
     * case relies on.
     */
    private ShapedRecipe recipe() {
        return (ShapedRecipe) server.getRecipe(new NamespacedKey(plugin(), "altar"));
    }
}
