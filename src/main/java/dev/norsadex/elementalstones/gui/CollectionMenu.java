/*
 * Builds a 54-slot chest view of one player's stone collection from their quest data, and turns
 * clicks in it into equipping a stone or opening that stone's quest list. The constructor creates
 * the inventory with this object as its holder and fills it once: a two-tone glass border, a
 * profile head, a booster summary, and for each of nine stone types a stone icon with a quest book
 * one row below, except for gold. onClick rereads the player data and matches the clicked slot
 * against the same parallel type and slot arrays used while building, so the two sets of arrays
 * must stay identical.
 */
package dev.norsadex.elementalstones.gui;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.Ability;
import dev.norsadex.elementalstones.ability.AbilityRegistry;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.data.StoneData;
import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.stone.StoneFactory;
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
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Gui interface representing all player's found elemental stones, their levels, boosters,
 * and their respective quest tracking hooks in a cleanly bordered structural format.
 */
public class CollectionMenu implements GuiManager.CustomGui {

    private final ElementalStonesPlugin plugin;
    private final Inventory inventory;
    /**
     * The player whose data is shown; onClick acts on this player, not on the player argument it
     * receives.
     */
    private final Player player;

    public CollectionMenu(ElementalStonesPlugin plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
        // Passing this object as the holder ties the created inventory back to this menu instance.
        this.inventory = Bukkit.createInventory(this, 54, Component.text("Elemental Stones Collection"));
        buildMenu();
    }

    /**
     * Reads the player's PlayerData and places every item; when no data is loaded it returns at
     * once, leaving the inventory completely empty with no border.
     */
    private void buildMenu() {
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        if (data == null) return;

        // Fill empty glass
        ItemStack blackPane = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta blackPaneMeta = blackPane.getItemMeta();
        // An empty display name keeps the border panes from showing a name on hover.
        blackPaneMeta.displayName(Component.empty());
        blackPane.setItemMeta(blackPaneMeta);
        
        ItemStack grayPane = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta grayPaneMeta = grayPane.getItemMeta();
        grayPaneMeta.displayName(Component.empty());
        grayPane.setItemMeta(grayPaneMeta);

        // A slot is border when it lies in the top row (0-8), the bottom row (45-53), or the left
        // or right column (i % 9 is 0 or 8); parity picks the colour, e.g. slot 9 gets gray and
        // slot 18 black.
        for (int i = 0; i < 54; i++) {
            // Set borders around the edges
            if (i < 9 || i > 44 || i % 9 == 0 || i % 9 == 8) {
                inventory.setItem(i, (i % 2 == 0) ? blackPane : grayPane);
            }
        }

        // Player Profile (Stats Header)
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta skullMeta = (SkullMeta) head.getItemMeta();
        skullMeta.setOwningPlayer(player);
        skullMeta.displayName(ColorUtil.parse("<gradient:#FFD700:#FFA500><bold>" + player.getName() + "'s Profile</bold></gradient>"));
        List<Component> headLore = new ArrayList<>();
        headLore.add(ColorUtil.parse("<gray>Total Quests Completed: <yellow>" + data.getTotalQuestsCompleted()));
        if (data.getActiveStone() != null) {
            // The active stone's name is tinted with its primary colour through a hex colour tag.
            headLore.add(ColorUtil.parse("<gray>Active Stone: <color:" + data.getActiveStone().getPrimaryColor().asHexString() + ">" + data.getActiveStone().getDisplayName()));
        } else {
            headLore.add(ColorUtil.parse("<gray>Active Stone: <dark_gray>None"));
        }
        skullMeta.lore(headLore);
        head.setItemMeta(skullMeta);
        // Slot 4 is in the top row, so the head replaces the border pane placed there.
        inventory.setItem(4, head);

        // Boosters Tracking
        ItemStack boosterItem = new ItemStack(Material.BEACON);
        ItemMeta boosterMeta = boosterItem.getItemMeta();
        boosterMeta.displayName(ColorUtil.parse("<aqua><bold>Active Boosters</bold></aqua>"));
        List<Component> boosterLore = new ArrayList<>();
        // Each booster line shows a check or a cross depending on whether the player owns it.
        if (data.hasCooldownBooster()) boosterLore.add(ColorUtil.parse("<green>✓ <white>Cooldown Booster <gray>(-25% CD)"));
        else boosterLore.add(ColorUtil.parse("<red>✗ <dark_gray>Cooldown Booster"));
        
        if (data.hasQuestBooster()) boosterLore.add(ColorUtil.parse("<green>✓ <white>Quest Booster <gray>(2x Progress)"));
        else boosterLore.add(ColorUtil.parse("<red>✗ <dark_gray>Quest Booster"));
        
        boosterLore.add(Component.empty());
        boosterLore.add(ColorUtil.parse("<yellow>Boosters are permanent account upgrades!"));
        boosterMeta.lore(boosterLore);
        boosterItem.setItemMeta(boosterMeta);
        inventory.setItem(13, boosterItem);

        // Grid layout for Stones (with internal padding):
        // Row 2: Fire(11), Water(12), Earth(14), Air(15)
        // Row 3: Gold(22)
        // Row 4: Light(29), Life(30), Time(32), Power(33)
        StoneType[] types = {
            StoneType.FIRE, StoneType.WATER, StoneType.EARTH, StoneType.AIR, StoneType.LIGHT, 
            StoneType.LIFE, StoneType.TIME, StoneType.POWER, StoneType.GOLD
        };
        // Index i links types[i], its stone slot and its quest slot; each quest slot is the stone
        // slot plus 9, one row lower, e.g. FIRE at 11 has its book at 20, and GOLD at 22 would map
        // to 31 but gets no book.
        int[] slots = {11, 12, 14, 15, 29, 30, 32, 33, 22};
        int[] questSlots = {20, 21, 23, 24, 38, 39, 41, 42, 31}; // Quests right below

        for (int i = 0; i < types.length; i++) {
            StoneType type = types[i];
            int slot = slots[i];
            int questSlot = questSlots[i];

            boolean isUnlocked = data.hasUnlockedStone(type);
            boolean isActive = data.getActiveStone() == type;
            // The stored phase number drives both the rendered stone and the quest book state
            // below.
            int phase = data.getStonePhase(type);

            ItemStack item;
            ItemMeta meta;
            List<Component> lore = new ArrayList<>();

            if (isUnlocked) {
                // Render actual Stone
                item = StoneFactory.createStone(type, StonePhase.fromLevel(phase));
                meta = item.getItemMeta();

                // Gold shows a fixed Ultimate Phase label instead of its phase number.
                if (type != StoneType.GOLD) {
                    lore.add(ColorUtil.parse("<gray>Phase: <white>" + phase));
                } else {
                    lore.add(ColorUtil.parse("<gold><bold>Ultimate Phase"));
                }
                lore.add(Component.empty());

                // Show Abilities
                AbilityRegistry registry = plugin.getAbilityRegistry();
                // Every ability slot is tried; slots with no ability registered for this type are
                // skipped.
                for (AbilitySlot as : AbilitySlot.values()) {
                    Ability ability = registry.get(type, as);
                    if (ability != null) {
                        // Unlock state is judged against a temporary StoneData built from the
                        // player's id, this type and the current phase.
                        String unlockStatus = ability.isUnlocked(new StoneData(player.getUniqueId(), type, StonePhase.fromLevel(phase), 0)) ? "<green>✓" : "<red>✗";
                        // Milliseconds are divided by 1000.0 to give seconds, e.g. 2500 shows as
                        // 2.5s and 3000 as 3.0s.
                        lore.add(ColorUtil.parse("<dark_gray>- <white>" + ability.getName() + " <gray>(" + (ability.getCooldownMs()/1000.0) + "s) " + unlockStatus));
                    }
                }
                
                lore.add(Component.empty());
                if (isActive) {
                    lore.add(ColorUtil.parse("<green>✓ Currently Active"));
                    lore.add(ColorUtil.parse("<yellow>Click to Re-Summon Item"));
                } else {
                    lore.add(ColorUtil.parse("<yellow>Click to Equip"));
                }
            } else {
                // Render Locked state
                item = new ItemStack(Material.GRAY_DYE);
                meta = item.getItemMeta();
                meta.displayName(ColorUtil.parse("<gray><bold>Locked Stone"));
                lore.add(ColorUtil.parse("<dark_gray>You have not unlocked this stone yet."));
                if (type == StoneType.GOLD) {
                    lore.add(ColorUtil.parse("<dark_gray>Complete the Altar Ritual to unlock."));
                } else {
                    lore.add(ColorUtil.parse("<dark_gray>Complete quests to unlock it."));
                }
            }

            meta.lore(lore);
            item.setItemMeta(meta);
            inventory.setItem(slot, item);

            // Add Quest Tracking Hook below the stone!
            if (type != StoneType.GOLD) {
                // The book turns into a knowledge book once the stone is unlocked and at phase 2
                // or higher.
                Material qMat = (isUnlocked && phase >= 2) ? Material.KNOWLEDGE_BOOK : Material.BOOK;
                ItemStack qItem = new ItemStack(qMat);
                ItemMeta qMeta = qItem.getItemMeta();
                qMeta.displayName(ColorUtil.parse("<yellow><bold>" + type.getDisplayName() + " Quests"));
                
                List<Component> qLore = new ArrayList<>();
                if (!isUnlocked) {
                    qLore.add(ColorUtil.parse("<gray>Status: <red>Locked"));
                    qLore.add(ColorUtil.parse("<yellow>Click to view Unlock Quests!"));
                } else if (phase == 1) {
                    qLore.add(ColorUtil.parse("<gray>Status: <yellow>Awakening"));
                    qLore.add(ColorUtil.parse("<yellow>Click to view Awaken Quests!"));
                } else {
                    qLore.add(ColorUtil.parse("<gray>Status: <green>Fully Awakened"));
                    qLore.add(ColorUtil.parse("<yellow>No more quests for this stone."));
                }
                qMeta.lore(qLore);
                qItem.setItemMeta(qMeta);
                inventory.setItem(questSlot, qItem);
            }
        }
    }

    @Override
    public void onClick(Player p, int slot) {
        // Data is fetched again so each click uses the current unlock state rather than what was
        // drawn.
        PlayerData data = plugin.getQuestManager().getPlayerData(player.getUniqueId());
        if (data == null) return;

        // These arrays repeat the ones in buildMenu; slot matching depends on them being
        // identical.
        StoneType[] types = {
            StoneType.FIRE, StoneType.WATER, StoneType.EARTH, StoneType.AIR, StoneType.LIGHT, 
            StoneType.LIFE, StoneType.TIME, StoneType.POWER, StoneType.GOLD
        };
        int[] slots = {11, 12, 14, 15, 29, 30, 32, 33, 22};
        int[] questSlots = {20, 21, 23, 24, 38, 39, 41, 42, 31}; // Quests right below

        for (int i = 0; i < types.length; i++) {
            // Stone slot clicked
            if (slot == slots[i]) {
                StoneType type = types[i];
                // Clicking a locked stone does nothing; equipping sets the active stone and then
                // closes the menu.
                if (data.hasUnlockedStone(type)) {
                    plugin.getStoneManager().setActiveStone(player, type);
                    player.closeInventory();
                }
                return;
            }
            
            // Quest Book slot clicked
            if (slot == questSlots[i]) {
                StoneType type = types[i];
                // Slot 31 holds no item, so clicking it ends here without action.
                if (type == StoneType.GOLD) return; // No quests for Gold
                // Opens the quest list for this type at its first page.
                player.openInventory(new StoneQuestMenu(plugin, player, type).getInventory());
                return;
            }
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
