package dev.norsadex.elementalstones.synergy;

import dev.norsadex.elementalstones.ElementalStonesPlugin;
import dev.norsadex.elementalstones.ability.AbilityManager;
import dev.norsadex.elementalstones.util.EffectUtil;
import dev.norsadex.elementalstones.util.SchedulerUtil;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * Detects and executes synergy combos between nearby players
 * using compatible elemental abilities.
 *
 * <p>Conditions for synergy activation:</p>
 * <ul>
 *   <li>Two different players</li>
 *   <li>Each using a different element</li>
 *   <li>Within 7 blocks of each other</li>
 *   <li>Within 2 seconds of each other</li>
 * </ul>
 */
public final class SynergyManager {

    private final ElementalStonesPlugin plugin;
    private final AbilityManager abilityManager;
    private final BukkitTask checkTask;
    // Pairs whose later activation is no newer than this were matched on an earlier pass.
    private long lastCheck;

    public SynergyManager(ElementalStonesPlugin plugin, AbilityManager abilityManager) {
        this.plugin = plugin;
        this.abilityManager = abilityManager;

        // Check for synergies periodically
        this.checkTask = SchedulerUtil.runGlobalTaskTimer(plugin, this::checkSynergies, 10L, 10L);
    }

    /**
     * Check all recent ability activations for potential synergy pairs.
     */
    private void checkSynergies() {
        long now = System.currentTimeMillis();
        List<AbilityManager.AbilityActivation> activations = abilityManager.getRecentActivations();
        if (activations.size() < 2) return;

        // Compare all pairs of recent activations
        for (int i = 0; i < activations.size(); i++) {
            // j starts after i, so each unordered pair is checked once.
            for (int j = i + 1; j < activations.size(); j++) {
                AbilityManager.AbilityActivation a = activations.get(i);
                AbilityManager.AbilityActivation b = activations.get(j);

                // Must be different players
                if (a.playerUuid().equals(b.playerUuid())) continue;

                // Must be different elements
                if (a.stoneType() == b.stoneType()) continue;

                // Must be within 7 blocks
                if (!a.location().getWorld().equals(b.location().getWorld())) continue;
                // The world check above must come first, because Bukkit's distanceSquared throws
                // for locations in different worlds. Comparing against 7² = 49 avoids a square
                // root, and exactly 7 blocks still passes.
                if (a.location().distanceSquared(b.location()) > 49.0) continue;

                // Must be within 2 seconds
                if (Math.abs(a.timestamp() - b.timestamp()) > 2000) continue;

                // Each pair fires once, on the first pass after its later activation
                if (Math.max(a.timestamp(), b.timestamp()) <= lastCheck) continue;

                // Find matching combo
                Optional<SynergyCombo> combo = SynergyRegistry.findCombo(a.stoneType(), b.stoneType());
                if (combo.isPresent()) {
                    // The pair's first entry in list order becomes the activator, and the effect
                    // is centred on that player.
                    executeSynergy(combo.get(), a.playerUuid(), b.playerUuid());
                }
            }
        }

        // This runs after the scan, so this pass still sees every activation. The early return
        // above skips it.
        abilityManager.clearExpiredActivations();
        lastCheck = now;
    }

    /**
     * Execute a synergy combo effect on both players.
     */
    private void executeSynergy(SynergyCombo combo, UUID activatorId, UUID partnerId) {
        Player activator = Bukkit.getPlayer(activatorId);
        Player partner = Bukkit.getPlayer(partnerId);
        // If either player is offline, nothing is sent or run.
        if (activator == null || partner == null) return;

        // Each player sees the other as partner. Names are inserted unparsed, so tags in them are
        // not interpreted.
        plugin.getMessageManager().send(activator, "synergy.activated",
                Placeholder.unparsed("name", combo.name()),
                Placeholder.unparsed("partner", partner.getName()));
        plugin.getMessageManager().send(partner, "synergy.activated",
                Placeholder.unparsed("name", combo.name()),
                Placeholder.unparsed("partner", activator.getName()));

        // Execute the combo effect
        if ("Fire Storm".equals(combo.name())) {
            // Effects are chosen by display name, so renaming "Fire Storm" in the registry stops
            // this branch matching.
            executeFireStorm(activator);
        } else if ("Hydro Strike".equals(combo.name())) {
            executeHydroStrike(activator, partner);
        } else if ("Sacred Forest".equals(combo.name())) {
            executeSacredForest(activator, partner);
        } else if ("Solar Stasis".equals(combo.name())) {
            executeSolarStasis(activator, partner);
        } else {
            plugin.getLogger().info("Synergy '" + combo.name() + "' triggered (no effect is defined for it).");
        }
    }

    /**
     * Fire Storm: A tornado of flames around the activating player.
     */
    private void executeFireStorm(Player center) {
        // Runs every 10 ticks, starting at once, on the player's own scheduler.
        SchedulerUtil.runEntityTaskTimer(plugin, center, new Consumer<BukkitTask>() {

            int ticks = 0;

            @Override
            public void accept(BukkitTask task) {

                // ticks grows by 10 per run, so effects happen on six runs (0 to 50). At 60 the
                // task cancels itself.
                if (ticks >= 60) {
                    task.cancel();
                    return;
                }

                // Spawn a rising flame column
                for (int i = 0; i < 20; i++) {

                    // Twenty points are spaced 2π/20 apart, and the whole ring turns 0.3 rad per
                    // counted tick, which is 3 rad between runs.
                    double angle = (ticks * 0.3 + i * Math.PI * 2 / 20);
                    // The radius swings between 1 and 5 blocks. At ticks 0 it is 3, and at ticks
                    // 10 it is 3 + 2·sin(1) ≈ 4.68.
                    double r = 3.0 + Math.sin(ticks * 0.1) * 2.0;

                    double x = Math.cos(angle) * r;
                    double z = Math.sin(angle) * r;

                    // The ring rises 0.05 per counted tick, from 0 to 2.5 blocks. The location is
                    // re-read each run, so the ring follows the player.
                    center.getWorld().spawnParticle(
                            Particle.FLAME,
                            center.getLocation().add(x, ticks * 0.05, z),
                            1,
                            0,
                            0,
                            0,
                            0.02
                    );
                }

                // Pull nearby entities toward center
                for (Entity e : center.getNearbyEntities(7, 7, 7)) {

                    if (!(e instanceof LivingEntity le)) continue;
                    if (e == center) continue;

                    // The pull always has length 0.3 whatever the distance. An entity standing
                    // exactly on the centre gives a zero vector, and normalize then yields NaN
                    // components.
                    Vector pull = center.getLocation()
                            .toVector()
                            .subtract(e.getLocation().toVector())
                            .normalize()
                            .multiply(0.3);

                    // The pull is added to the current velocity, so it stacks with existing motion
                    // each run.
                    le.setVelocity(le.getVelocity().add(pull));

                    // ticks steps by 10, so this holds at 0, 20 and 40, giving three ignitions of
                    // 40 ticks each.
                    if (ticks % 20 == 0) {
                        le.setFireTicks(40);
                    }
                }

                ticks += 10;
            }

        }, 0L, 10L);
    }

    /**
     * Hydro Strike: a wave over the 8 blocks ahead of the activator damages enemies and throws
     * them forward.
     */
    private void executeHydroStrike(Player center, Player partner) {
        Vector dir = center.getLocation().getDirection().setY(0).normalize();
        Location front = center.getLocation().add(dir.clone().multiply(4));
        center.getWorld().playSound(front, Sound.ENTITY_PLAYER_SPLASH_HIGH_SPEED, 1.5f, 0.5f);
        center.getWorld().spawnParticle(Particle.SPLASH, front, 200, 4, 1, 4, 0.1);
        for (Entity e : center.getWorld().getNearbyEntities(front, 4, 3, 4)) {
            if (e instanceof LivingEntity le && e != center && e != partner) {
                le.damage(8.0, center);
                le.setVelocity(dir.clone().multiply(2.0).setY(0.5));
            }
        }
    }

    /**
     * Sacred Forest: roots hold every enemy within 10 blocks (Slowness VII, no jumping, Poison) for
     * 5 s.
     */
    private void executeSacredForest(Player center, Player partner) {
        center.getWorld().playSound(center.getLocation(), Sound.BLOCK_ROOTED_DIRT_BREAK, 1.5f, 0.5f);
        center.getWorld().spawnParticle(Particle.HAPPY_VILLAGER, center.getLocation(), 150, 6, 1, 6, 0);
        for (Entity e : center.getNearbyEntities(10, 5, 10)) {
            if (e instanceof LivingEntity le && e != partner) {
                le.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 6));
                EffectUtil.stopJumping(plugin, le, 100L);
                le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
            }
        }
    }

    /**
     * Solar Stasis: a flare blinds every enemy within 10 blocks and freezes it in place for 5 s.
     */
    private void executeSolarStasis(Player center, Player partner) {
        center.getWorld().playSound(center.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1.5f, 0.5f);
        center.getWorld().spawnParticle(Particle.FLASH, center.getLocation().add(0, 2, 0), 5, 0, 0, 0, 0);
        for (Entity e : center.getNearbyEntities(10, 5, 10)) {
            if (e instanceof LivingEntity le && e != partner) {
                le.setVelocity(new Vector(0, 0, 0));
                le.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
                le.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 10));
            }
        }
    }

    /**
     * Shutdown synergy manager tasks.
     */
    public void shutdown() {
        checkTask.cancel();
    }
}
