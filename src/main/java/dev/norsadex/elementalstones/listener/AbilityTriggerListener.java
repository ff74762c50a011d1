/*
 * Turns player input on stone items (clicks, drops and hand swaps) into ability runs, and applies
 * several passive and one-shot effects from damage and flight events. Each input path picks an
 * AbilityTrigger from the action and sneak state. handleTrigger then migrates the item's stored
 * data, looks up the player's bound slot for that trigger and asks the ability manager to run it.
 * The damage and flight handlers read player metadata or flight state set elsewhere, so they act
 * only while those markers are present.
 */
package dev.norsadex.elementalstones.listener;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.AbilityManager;
import dev.norsadex.elementalstones.ability.AbilitySlot;
import dev.norsadex.elementalstones.ability.AbilityTrigger;
import dev.norsadex.elementalstones.manager.FlightManager;
import dev.norsadex.elementalstones.migration.PdcMigrator;
import dev.norsadex.elementalstones.model.StoneType;
import dev.norsadex.elementalstones.stone.StoneManager;
import dev.norsadex.elementalstones.util.PdcUtil;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.GameMode;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public final class AbilityTriggerListener implements Listener {

    private final ElementalStonesPlugin plugin;
    private final AbilityManager abilityManager;
    private final StoneManager stoneManager;
    private final PdcMigrator pdcMigrator;

    public AbilityTriggerListener(ElementalStonesPlugin plugin, AbilityManager abilityManager,
                                   StoneManager stoneManager, PdcMigrator pdcMigrator) {
        this.plugin = plugin;
        this.abilityManager = abilityManager;
        this.stoneManager = stoneManager;
        this.pdcMigrator = pdcMigrator;
    }

    /**
     * Shared tail of every input handler: the stone check is repeated, the item's data is migrated
     * before the binding lookup so the ability runs on migrated data, and a trigger with no bound
     * slot does nothing.
     */
    private void handleTrigger(Player player, ItemStack item, AbilityTrigger trigger) {
        if (!PdcUtil.isStone(item)) return;
        pdcMigrator.migrateIfNeeded(item);
        AbilitySlot slot = plugin.getBindingManager().getSlotForTrigger(player.getUniqueId(), trigger);
        if (slot == null) return;
        abilityManager.tryExecute(player, item, slot);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onInteract(PlayerInteractEvent event) {
        // Bukkit fires a separate interact event for each hand; dropping off-hand events means one
        // click runs an ability at most once.
        if (event.getHand() != EquipmentSlot.HAND) return;
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (item == null || !PdcUtil.isStone(item)) return;

        Action action = event.getAction();
        // Stays null for anything other than the four click actions, such as stepping on a
        // pressure plate, so no ability runs; left clicks, unlike right clicks, are not cancelled.
        AbilityTrigger trigger = null;

        if (action == Action.RIGHT_CLICK_AIR
                || action == Action.RIGHT_CLICK_BLOCK) {
            trigger = player.isSneaking() ? AbilityTrigger.SHIFT_RIGHT_CLICK : AbilityTrigger.RIGHT_CLICK;
            event.setCancelled(true); // prevent normal item use
        } else if (action == Action.LEFT_CLICK_AIR
                || action == Action.LEFT_CLICK_BLOCK) {
            trigger = player.isSneaking() ? AbilityTrigger.SHIFT_LEFT_CLICK : AbilityTrigger.LEFT_CLICK;
        }

        if (trigger != null) {
            handleTrigger(player, item, trigger);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onDrop(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItemDrop().getItemStack();
        if (!PdcUtil.isStone(item)) return;

        // Cancel the drop - stones should not be dropped
        event.setCancelled(true);

        // Cancelling keeps the stone in the inventory, so the item handed on is still the held
        // stone; sneaking selects the SHIFT_DROP binding instead of DROP.
        AbilityTrigger trigger = player.isSneaking()
            ? AbilityTrigger.SHIFT_DROP
            : AbilityTrigger.DROP;
        handleTrigger(player, item, trigger);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onSwap(PlayerSwapHandItemsEvent event) {
        Player player = event.getPlayer();
        ItemStack main = event.getMainHandItem();
        ItemStack off = event.getOffHandItem();

        ItemStack stone = null;
        // The item headed for the off hand, the one leaving the main hand, is checked first, so
        // when both hands hold stones that one drives the ability.
        if (off != null && PdcUtil.isStone(off)) stone = off;
        else if (main != null && PdcUtil.isStone(main)) stone = main;

        if (stone == null) return;

        // Cancel the swap
        event.setCancelled(true);

        AbilityTrigger trigger = player.isSneaking()
            ? AbilityTrigger.SHIFT_SWAP_HANDS
            : AbilityTrigger.SWAP_HANDS;
        handleTrigger(player, stone, trigger);
    }

    // Molten armor: when victim has es_molten_armor metadata, burn the attacker
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onPlayerDamaged(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player victim)) return;
        if (!victim.hasMetadata("es_molten_armor")) return;
        Entity attacker = event.getDamager();
        // The damager itself must be a LivingEntity, so when a projectile such as an arrow is the
        // damager, its shooter is not set alight.
        if (attacker instanceof LivingEntity le) {
            le.setFireTicks(60); // 3 seconds of fire
        }
    }

    // Double jump: a jump pressed in the air while armed by the Air or Gold passive launches the
    // player instead of starting flight; the passive re-arms it once they are on the ground.
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onDoubleJump(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        FlightManager.FlightState state = plugin.getFlightManager().get(player);
        // Runs only when the player tries to start flying while armed, outside creative flight and
        // outside creative and spectator modes; in every other case the toggle proceeds untouched.
        if (!event.isFlying() || !state.doubleJumpArmed || state.creativeFlight
                || player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        // Cancelling stops flight from starting, and disarming first means a second press does
        // nothing until the state is armed again.
        event.setCancelled(true);
        plugin.getFlightManager().setDoubleJumpArmed(player, false);
        // Horizontal push is 0.6 times the look direction, then Y is overwritten with 0.9 whatever
        // the pitch: looking straight along X gives (0.6, 0.9, 0), looking straight down gives (0,
        // 0.9, 0).
        player.setVelocity(player.getLocation().getDirection().multiply(0.6).setY(0.9));
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 1.0f, 1.2f);
        player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation(), 20, 0.3, 0.1, 0.3, 0.05);
    }

    // Fall damage immunity for the Earth, Air and Gold passives (Gold counts as every type)
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onFallDamage(EntityDamageEvent event) {
        // Only FALL damage is cancelled, and only while the stone manager reports an active Earth
        // or Air passive for the player; other causes pass through.
        if (event.getCause() == EntityDamageEvent.DamageCause.FALL && event.getEntity() instanceof Player player
                && (stoneManager.hasActivePassive(player, StoneType.EARTH) || stoneManager.hasActivePassive(player, StoneType.AIR))) {
            event.setCancelled(true);
        }
    }

    // Phoenix Rebirth: intercept fatal damage via metadata
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerFatalDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!player.hasMetadata("es_phoenix_rebirth")) return;
        // HIGH priority runs after NORMAL handlers, and ignoreCancelled skips a fall already
        // cancelled by onFallDamage. Example: health 6 and final damage 8 leave -2, which counts
        // as fatal; health 8 and damage 6 leave 2 and return.
        double finalDamage = event.getFinalDamage();
        double healthAfter = player.getHealth() - finalDamage;
        if (healthAfter > 0) return; // not fatal

        // Negate the damage and heal 50%
        event.setCancelled(true);
        // Removing the marker makes the rebirth one-shot until the metadata is set again; health
        // becomes half of max (20 max gives 10), whatever it was before the hit.
        player.removeMetadata("es_phoenix_rebirth", plugin);
        player.setHealth(player.getMaxHealth() * 0.50);

        // Wave particle effect
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 1.2f);
        for (int i = 0; i < 50; i++) {
            // Each of the 50 flames lands at a random angle, a random radius up to 4 blocks and a
            // height of 0 to 2 blocks, scattering them over a disc around the player.
            double angle = Math.random() * Math.PI * 2;
            double r = Math.random() * 4.0;
            player.getWorld().spawnParticle(Particle.FLAME,
                player.getLocation().add(Math.cos(angle) * r, Math.random() * 2, Math.sin(angle) * r),
                1, 0, 0, 0, 0.05);
        }

        // Ignite nearby living entities for 4s (80 ticks)
        for (Entity entity : player.getNearbyEntities(4, 4, 4)) {
            // The search box reaches 4 blocks each way on every axis, and any living entity in it
            // is set burning.
            if (entity instanceof LivingEntity le) {
                le.setFireTicks(80);
            }
        }

        // The ability name is inserted unparsed, so it shows as plain text rather than being read
        // as MiniMessage tags.
        plugin.getMessageManager().send(player, "ability.activated",
            Placeholder.unparsed("ability_name", "Phoenix Rebirth"));
    }
}
