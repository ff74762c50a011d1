// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

import java.util.List;
import java.util.UUID;

/**
 * An online player. What it is sent is kept (chat and the last action bar) and printed as
 * "[NAME] text" / "[NAME actionbar] text".
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

    private Component actionBar;
    private boolean op;
    private boolean sneaking;
    private boolean sprinting;
    private boolean allowFlight;
    private boolean flying;

    /** A player joining: placed at 0.5, 64, 0.5, on the ground. */
    public Player(World world, String name, UUID uuid) {
        super(new Location(world, 0.5, 64, 0.5), EntityType.PLAYER, name, uuid);
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    @Override
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean isSprinting() { return sprinting; }
    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight) flying = false;
    }

    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }

    @Override
    public boolean hasPermission(String name) {
        return isOp() || Bukkit.getServer().isDefaultPermission(name);
    }

    @Override
    public void sendMessage(String message) {
        sendMessage(Component.text(message));
    }

    @Override
    public void sendMessage(Component message) {
        Bukkit.getServer().print("[" + getName() + "] " + PlainTextComponentSerializer.plainText().serialize(message));
    }

    /** Printed only when the text changes, as a client shows one bar until it is replaced. */
    public void sendActionBar(Component message) {
        if (!message.equals(actionBar)) {
            Bukkit.getServer().print("[" + getName() + " actionbar] "
                    + PlainTextComponentSerializer.plainText().serialize(message));
        }
        actionBar = message;
    }

    /** A sound only this player hears; counted in the world as other sounds are. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        getWorld().playSound(location, sound, volume, pitch);
    }

    @Override
    protected EntityDeathEvent deathEvent(List<ItemStack> drops) {
        for (ItemStack item : getInventory().getContents()) if (item != null) drops.add(item);
        return new PlayerDeathEvent(this, drops);
    }

    @Override
    protected void die() {
        super.die();
        getInventory().clear();
    }

    /** Stand-in: what the respawn button does: full health, no effects, at the location. */
    public void respawn(Location location) {
        revive();
        teleport(location);
    }
}
