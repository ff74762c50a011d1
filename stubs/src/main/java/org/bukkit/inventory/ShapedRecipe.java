// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A recipe of up to three rows of ingredient characters.
 */
public class ShapedRecipe implements Recipe, Keyed {

    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, ItemStack> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    /**
     * Paper rejects shapes outside one to three rows and keeps the ingredients of symbols still
     * used; this stub checks no sizes and clears every ingredient.
     */
    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        ingredients.clear();
        for (String row : rows) {
            for (char c : row.toCharArray()) if (c != ' ') ingredients.put(c, null);
        }
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> map = new HashMap<>();
        ingredients.forEach((c, item) -> map.put(c, item == null ? null : item.clone()));
        return map;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
