/*
 * Bukkit plugin entry point that builds the plugin's managers and exposes them to the rest of the
 * code. onLoad stores the singleton and tries to register the WorldGuard flag. onEnable then
 * creates the managers in dependency order, loads quest data for players already online, and
 * registers listeners, the command and the altar recipe. onDisable saves altar state and each
 * online player's data, then shuts down storage and synergy. Other classes reach the managers
 * through getInstance and the getters below.
 */
package dev.norsadex.elementalstones;

import dev.norsadex.elementalstones.ability.AbilityManager;
import dev.norsadex.elementalstones.ability.AbilityRegistry;
import dev.norsadex.elementalstones.ability.BindingManager;
import dev.norsadex.elementalstones.ability.impl.earth.EarthAbilityListener;
import dev.norsadex.elementalstones.altar.AltarManager;
import dev.norsadex.elementalstones.command.ElementalStonesCommand;
import dev.norsadex.elementalstones.config.ConfigManager;
import dev.norsadex.elementalstones.config.MessageManager;
import dev.norsadex.elementalstones.cooldown.CooldownManager;
import dev.norsadex.elementalstones.data.PlayerData;
import dev.norsadex.elementalstones.gui.GuiManager;
import dev.norsadex.elementalstones.hud.ActionBarManager;
import dev.norsadex.elementalstones.integration.IntegrationManager;
import dev.norsadex.elementalstones.listener.AbilityTriggerListener;
import dev.norsadex.elementalstones.listener.AltarListener;
import dev.norsadex.elementalstones.listener.BoosterListener;
import dev.norsadex.elementalstones.listener.QuestEventListener;
import dev.norsadex.elementalstones.listener.StoneInventoryListener;
import dev.norsadex.elementalstones.manager.FlightManager;
import dev.norsadex.elementalstones.metrics.MetricsManager;
import dev.norsadex.elementalstones.migration.PdcMigrator;
import dev.norsadex.elementalstones.quest.QuestManager;
import dev.norsadex.elementalstones.quest.QuestTriggerRegistry;
import dev.norsadex.elementalstones.stone.StoneManager;
import dev.norsadex.elementalstones.storage.StorageFactory;
import dev.norsadex.elementalstones.storage.StorageProvider;
import dev.norsadex.elementalstones.synergy.SynergyManager;
import dev.norsadex.elementalstones.util.PdcUtil;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import java.util.List;
import java.util.logging.Level;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * ElementalStones — main plugin class.
 *
 * <p>Manages the full plugin lifecycle: initialization of all managers,
 * listener/command registration, and graceful shutdown with data saving.
 */
public final class ElementalStonesPlugin extends JavaPlugin {

    /**
     * Set in onLoad, before onEnable runs, and never cleared in onDisable, so getInstance keeps
     * returning this object after the plugin is disabled.
     */
    private static ElementalStonesPlugin instance;

    // Core managers
    private ConfigManager configManager;
    private MessageManager messageManager;
    private StorageProvider storageProvider;
    private CooldownManager cooldownManager;
    private AbilityRegistry abilityRegistry;

    // Ability system
    private BindingManager bindingManager;
    private GuiManager guiManager;

    private AbilityManager abilityManager;

    // Stone system
    private StoneManager stoneManager;

    // Quest system
    private QuestManager questManager;
    private QuestTriggerRegistry questTriggerRegistry;

    // Synergy system
    private SynergyManager synergyManager;

    // Migration
    private PdcMigrator pdcMigrator;

    // Integrations
    private IntegrationManager integrationManager;
    private MetricsManager metricsManager;

    // Altar
    private AltarManager altarManager;

    // Flight
    private FlightManager flightManager;

    @Override
    public void onLoad() {
        instance = this;

        // Register WorldGuard flag early
        try {
            // Registered at load time rather than in onEnable. The NoClassDefFoundError catch lets
            // the plugin still load when WorldGuard classes are absent; the flag is then simply
            // not registered.
            IntegrationManager.registerWorldGuardFlag();
        } catch (NoClassDefFoundError ignored) {
            // WorldGuard not on classpath
        }
    }

    @Override
    public void onEnable() {
        // Initialize utilities
        PdcUtil.init(this);
        // PdcUtil.init runs before any manager is constructed. This line only logs which scheduler
        // environment was detected.
        getLogger().info("Folia detected: " + SchedulerUtil.isFolia());

        // 1. Ensure default configs exist
        saveDefaultConfig();

        // 2. Initialize core managers
        this.configManager = new ConfigManager(this);
        this.messageManager = new MessageManager(this);
        // Storage is chosen from configuration, so configManager must already exist. initialize()
        // is called here, before QuestManager receives the provider a few steps later.
        this.storageProvider = StorageFactory.create(this, configManager);
        this.storageProvider.initialize();
        this.cooldownManager = new CooldownManager();

        // 3. Initialize ability & stone systems
        this.abilityRegistry = new AbilityRegistry();
        // StoneManager is built before AbilityManager because AbilityManager takes it as a
        // constructor argument.
        this.stoneManager = new StoneManager(this);

        this.pdcMigrator = new PdcMigrator(this);

        this.bindingManager = new BindingManager(this);
        this.guiManager = new GuiManager(this);
        this.flightManager = new FlightManager(this);

        // The registry is still empty when passed in; registerDefaults fills it below. This order
        // works because tryExecute looks abilities up from the registry at call time, not at
        // construction.
        this.abilityManager = new AbilityManager(
                this, abilityRegistry, cooldownManager, stoneManager, messageManager);

        abilityRegistry.registerDefaults(this);

        // 4. Initialize systems
        this.questTriggerRegistry = new QuestTriggerRegistry();
        // QuestManager depends on the storage provider and the trigger registry, both created
        // above.
        this.questManager = new QuestManager(
                this, storageProvider, questTriggerRegistry, configManager);
        // SynergyManager receives the ability manager, whose recent-activation list tryExecute
        // fills and trims to a 2.5-second window.
        this.synergyManager = new SynergyManager(this, abilityManager);

        // 5. Initialize integrations (soft-dependencies)
        this.integrationManager = new IntegrationManager(this);
        // Integrations must be set up before listeners are registered. AbilityManager.tryExecute
        // calls getIntegrationManager().canUseAbility, which would fail on a null field.
        integrationManager.setupIntegrations();

        // 6. Initialize Metrics and HUD
        this.metricsManager = new MetricsManager(this, stoneManager, questManager);
        this.altarManager = new AltarManager(this);
        // No reference to the ActionBarManager is kept, so no field holds it and onDisable does
        // nothing with it.
        new ActionBarManager(this).start();

        // 7. Start passive effects task
        stoneManager.startPassiveTask();

        // 8. Load data for online players (e.g. after /reload)
        for (Player p : getServer().getOnlinePlayers()) {
            // join() blocks the enable thread until each online player's data has loaded.
            // Listeners registered next therefore find data for players who were online before the
            // plugin enabled.
            questManager.loadPlayerData(p.getUniqueId()).join();
        }

        // 9. Register listeners
        registerListeners();

        // 10. Register commands
        registerCommands();

        // 11. Register Crafting Recipes
        registerRecipes();

        getLogger().info("ElementalStones v" + getDescription().getVersion() + " enabled!");
    }

    @Override
    public void onDisable() {
        // Save all active altars state
        if (altarManager != null) {
            // These null checks matter because onDisable can run after onEnable stopped partway,
            // leaving later fields unset.
            altarManager.onDisable();
        }

        // Save all online player data
        if (storageProvider != null) {
            // Players are saved one at a time, and each save is joined so its write completes
            // before storage shuts down. A failure for one player is logged with its stack trace
            // and the loop continues with the next player.
            getServer().getOnlinePlayers().forEach(player -> {
                try {
                    PlayerData data = questManager.getPlayerData(player.getUniqueId());
                    if (data != null) {
                        storageProvider.savePlayerData(player.getUniqueId(), data).join();
                    }
                } catch (Exception e) {
                    getLogger().log(Level.WARNING, "Failed to save data for " + player.getName(), e);
                }
            });

            // Runs only after every per-player save above has finished or failed.
            storageProvider.shutdown();
        }

        // Shutdown systems
        if (synergyManager != null) {
            synergyManager.shutdown();
        }

        getLogger().info("ElementalStones disabled.");
    }

    /**
     * Registers the crafting recipe for the Elemental Altar.
     */
    private void registerRecipes() {
        // The recipe is enabled by default when the altar_recipe.enabled key is missing.
        if (!getConfig().getBoolean("altar_recipe.enabled", true)) return;

        ItemStack altarItem = new ItemStack(Material.BEACON);
        ItemMeta meta = altarItem.getItemMeta();
        meta.displayName(Component.text("§6§lElemental Altar"));
        meta.lore(List.of(Component.text("§7Used to awaken the §6Gold Stone§7.")));

        // Marker
        NamespacedKey key = new NamespacedKey(this, "is_altar");
        // The is_altar byte marker, value 1, in the item's persistent data tags this beacon as the
        // altar item independently of its display name.
        meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
        altarItem.setItemMeta(meta);

        NamespacedKey recipeKey = new NamespacedKey(this, "altar");
        
        // Remove old recipe if exists to allow updates
        getServer().removeRecipe(recipeKey);

        ShapedRecipe recipe = new ShapedRecipe(recipeKey, altarItem);
        List<String> shape = getConfig().getStringList("altar_recipe.shape");
        // Only a shape of exactly three rows is used. Any other count, for example two rows, skips
        // the ingredients and adds no recipe at all.
        if (shape.size() == 3) {
            getLogger().info("Recipe Shape: '" + shape.get(0) + "', '" + shape.get(1) + "', '" + shape.get(2) + "'");
            recipe.shape(shape.get(0), shape.get(1), shape.get(2));

            ConfigurationSection ingredients = getConfig()
                    .getConfigurationSection("altar_recipe.ingredients");
            if (ingredients != null) {
                for (String charKey : ingredients.getKeys(false)) {
                    try {
                        // The material name is uppercased, so "gold_block" resolves to GOLD_BLOCK.
                        // An unknown name makes valueOf throw, and a missing value throws on
                        // toUpperCase; both are caught and logged, leaving that symbol without an
                        // ingredient.
                        Material mat = Material.valueOf(ingredients.getString(charKey).toUpperCase());
                        // An AIR entry is skipped, so that symbol gets no ingredient.
                        if (mat != Material.AIR) {
                            // Only the key's first character is used, so a key "AB" sets the
                            // ingredient for 'A'.
                            recipe.setIngredient(charKey.charAt(0), mat);
                        }
                    } catch (Exception e) {
                        getLogger().warning(
                                "Invalid material in altar recipe: " + ingredients.getString(charKey));
                    }
                }
            }
            getServer().addRecipe(recipe);
        }
    }

    private void registerListeners() {
        PluginManager pm = getServer().getPluginManager();
        // Every listener shares the manager instances created in onEnable rather than building its
        // own.
        pm.registerEvents(new AbilityTriggerListener(
                this, abilityManager, stoneManager, pdcMigrator), this);
        pm.registerEvents(new StoneInventoryListener(this, stoneManager), this);
        pm.registerEvents(new QuestEventListener(this, questManager, questTriggerRegistry), this);
        pm.registerEvents(new BoosterListener(this), this);
        pm.registerEvents(new AltarListener(this), this);
        pm.registerEvents(new EarthAbilityListener(this), this);
    }

    private void registerCommands() {
        // getCommand returns null when the command is not declared in plugin.yml; in that case no
        // executor or tab completer is set.
        PluginCommand cmd = getCommand("elementalstones");
        if (cmd != null) {
            ElementalStonesCommand executor = new ElementalStonesCommand(this);
            // One ElementalStonesCommand object serves as both executor and tab completer.
            cmd.setExecutor(executor);
            cmd.setTabCompleter(executor);
        }
    }

    // --- Accessors ---

    public static ElementalStonesPlugin getInstance() {
        // Returns null until onLoad has run.
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public StorageProvider getStorageProvider() {
        return storageProvider;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public AbilityRegistry getAbilityRegistry() {
        return abilityRegistry;
    }

    public AbilityManager getAbilityManager() {
        return abilityManager;
    }

    public StoneManager getStoneManager() {
        return stoneManager;
    }

    public BindingManager getBindingManager() {
        return bindingManager;
    }

    public FlightManager getFlightManager() {
        return flightManager;
    }

    public QuestManager getQuestManager() {
        return questManager;
    }

    public QuestTriggerRegistry getQuestTriggerRegistry() {
        return questTriggerRegistry;
    }

    public IntegrationManager getIntegrationManager() {
        return integrationManager;
    }

    public AltarManager getAltarManager() {
        return altarManager;
    }
}
