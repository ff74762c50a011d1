/*
 * Lists the quests of one stone type for one player as a paged grid of up to 28 books inside a
 * bordered 54-slot chest, each showing tier, type, optional target and progress. The requested
 * page is clamped to the available pages while building. The back door, previous arrow and next
 * arrow each respond by constructing and opening a new menu instance instead of redrawing this
 * one, so page state lives in the instance that is shown.
 */
package dev.norsadex.elementalstones.gui;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.QuestProgress;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.quest.Quest;
import dev.norsadex.elementalstones.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Quest Menu representing quest tracking for a specific stone.
 * Has a border structure and a page switching system.
 */
public class StoneQuestMenu implements GuiManager.CustomGui {

    private final ElementalStonesPlugin plugin;
    private final Inventory inventory;
    private final Player player;
    private final StoneType type;
    /**
     * Not final because buildMenu clamps it; onClick works from the clamped value.
     */
    private int page;

    public StoneQuestMenu(ElementalStonesPlugin plugin, Player player, StoneType type) {
        this(plugin, player, type, 0);
    }

    public StoneQuestMenu(ElementalStonesPlugin plugin, Player player, StoneType type, int page) {
        this.plugin = plugin;
        this.player = player;
        this.type = type;
        this.page = page;
        // The title shows the page counted from one, e.g. page index 0 appears as Page 1.
        this.inventory = Bukkit.createInventory(this, 54, Component.text(type.getDisplayName() + " Quests - Page " + (page + 1)));
        buildMenu();
    }

    private void buildMenu() {
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        // Without loaded player data the inventory stays empty, including the back button.
        if (data == null) return;

        // Fill empty glass
        ItemStack blackPane = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta blackPaneMeta = blackPane.getItemMeta();
        blackPaneMeta.displayName(Component.empty());
        blackPane.setItemMeta(blackPaneMeta);
        
        ItemStack grayPane = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta grayPaneMeta = grayPane.getItemMeta();
        grayPaneMeta.displayName(Component.empty());
        grayPane.setItemMeta(grayPaneMeta);

        for (int i = 0; i < 54; i++) {
            if (i < 9 || i > 44 || i % 9 == 0 || i % 9 == 8) {
                inventory.setItem(i, (i % 2 == 0) ? blackPane : grayPane);
            }
        }

        // Back Button
        ItemStack backBtn = new ItemStack(Material.OAK_DOOR);
        ItemMeta backMeta = backBtn.getItemMeta();
        backMeta.displayName(ColorUtil.parse("<red><bold>Back to Collection"));
        backBtn.setItemMeta(backMeta);
        // Slot 49 is the bottom row centre, replacing the border pane there.
        inventory.setItem(49, backBtn);

        List<Quest> allQuests = plugin.getQuestManager().getQuestsForStone(type);
        // Inner grid slots: 10-16, 19-25, 28-34, 37-43
        int[] itemSlots = {10, 11, 12, 13, 14, 15, 16,
                           19, 20, 21, 22, 23, 24, 25,
                           28, 29, 30, 31, 32, 33, 34,
                           37, 38, 39, 40, 41, 42, 43};
        
        // Pages needed for 28 grid slots each, e.g. 30 quests give 2 pages and no quests give 0.
        int totalPages = (int) Math.ceil((double) allQuests.size() / itemSlots.length);
        // A page past the end moves to the last page, e.g. page 5 with 30 quests becomes 1; with
        // zero pages this is skipped and the next line sets page to 0.
        if (page >= totalPages && totalPages > 0) page = totalPages - 1;
        if (page < 0) page = 0;
        
        // First quest shown on this page, e.g. page 1 starts at quest 28.
        int startIndex = page * itemSlots.length;

        for (int i = 0; i < itemSlots.length; i++) {
            int questIndex = startIndex + i;
            // On the last page the loop stops at the final quest, leaving the remaining grid slots
            // empty.
            if (questIndex >= allQuests.size()) break;
            
            Quest quest = allQuests.get(questIndex);
            QuestProgress progress = data.getQuestProgress(quest.getId());
            // A quest with no progress record counts as not completed with progress 0.
            boolean completed = progress != null && progress.isCompleted();

            ItemStack item = new ItemStack(completed ? Material.ENCHANTED_BOOK : Material.BOOK);
            ItemMeta meta = item.getItemMeta();
            meta.displayName(ColorUtil.parse(quest.getTier().getMiniMessageColor() + "<bold>" + quest.getDisplayName()));
            
            int current = progress != null ? progress.getCurrentProgress() : 0;
            int target = quest.getTargetAmount();
            // The percentage is capped at 100, e.g. 7 of 20 shows 35.0% and 25 of 20 shows 100.0%.
            double pct = Math.min(100.0, (current * 100.0) / target);
            String status = completed ? "<green>COMPLETED" : "<yellow>" + current + " / " + target + " (" + String.format("%.1f", pct) + "%)";

            List<Component> lore = new ArrayList<>();
            lore.add(ColorUtil.parse("<gray>Tier: " + quest.getTier().getDisplayName()));
            lore.add(ColorUtil.parse("<gray>Type: " + quest.getType().name()));
            if (quest.hasFilter()) {
                lore.add(ColorUtil.parse("<gray>Target: <white>" + quest.getFilterValue()));
            }
            lore.add(Component.empty());
            lore.add(ColorUtil.parse("Progress: " + status));
            
            if (completed) {
                lore.add(ColorUtil.parse("<green>✓ You have finished this quest."));
            } else {
                lore.add(ColorUtil.parse("<dark_gray>Keep progressing to unlock the"));
                lore.add(ColorUtil.parse("<dark_gray>next phase of your stone."));
            }
            
            meta.lore(lore);
            item.setItemMeta(meta);
            inventory.setItem(itemSlots[i], item);
        }
        
        // Prev / Next buttons
        if (page > 0) {
            ItemStack prevBtn = new ItemStack(Material.ARROW);
            ItemMeta prevMeta = prevBtn.getItemMeta();
            prevMeta.displayName(ColorUtil.parse("<yellow><bold>← Previous Page"));
            prevBtn.setItemMeta(prevMeta);
            inventory.setItem(48, prevBtn);
        }
        
        if (page < totalPages - 1) {
            ItemStack nextBtn = new ItemStack(Material.ARROW);
            ItemMeta nextMeta = nextBtn.getItemMeta();
            nextMeta.displayName(ColorUtil.parse("<yellow><bold>Next Page →"));
            nextBtn.setItemMeta(nextMeta);
            inventory.setItem(50, nextBtn);
        }
    }

    @Override
    public void onClick(Player player, int slot) {
        if (slot == 49) {
            player.openInventory(new CollectionMenu(plugin, player).getInventory());
        } else if (slot == 48 && inventory.getItem(48) != null && inventory.getItem(48).getType() == Material.ARROW) {
            player.openInventory(new StoneQuestMenu(plugin, player, type, page - 1).getInventory());
        } else if (slot == 50 && inventory.getItem(50) != null && inventory.getItem(50).getType() == Material.ARROW) {
            player.openInventory(new StoneQuestMenu(plugin, player, type, page + 1).getInventory());
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
