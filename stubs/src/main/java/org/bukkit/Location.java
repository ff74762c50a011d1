// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

import java.util.Objects;

/**
 * A position with yaw and pitch in a world.
 */
public class Location implements Cloneable {

    private final World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setY(double y) { this.y = y; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location add(Vector v) {
        return add(v.getX(), v.getY(), v.getZ());
    }

    public Location subtract(double x, double y, double z) {
        return add(-x, -y, -z);
    }

    public Location subtract(Vector v) {
        return add(-v.getX(), -v.getY(), -v.getZ());
    }

    /** The unit vector the yaw and pitch look along. */
    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double xz = Math.cos(pitchRad);
        return new Vector(-xz * Math.sin(yawRad), -Math.sin(pitchRad), xz * Math.cos(yawRad));
    }

    public Location setDirection(Vector v) {
        double xz = Math.sqrt(v.getX() * v.getX() + v.getZ() * v.getZ());
        // A vertical vector resets yaw to 0 here and a zero vector gives a NaN pitch; Bukkit keeps
        // the yaw and sets pitch to 90 or -90, and its yaw runs from 0 to 360 rather than -180 to
        // 180.
        pitch = (float) Math.toDegrees(Math.atan(-v.getY() / xz));
        yaw = xz == 0 ? 0 : (float) Math.toDegrees(Math.atan2(-v.getX(), v.getZ()));
        return this;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    public double distanceSquared(Location o) {
        // Ignores the worlds, whereas Bukkit throws for two locations in different worlds.
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distance(Location o) {
        return Math.sqrt(distanceSquared(o));
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location l && Objects.equals(world, l.world) && x == l.x && y == l.y && z == l.z
                && yaw == l.yaw && pitch == l.pitch;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z
                + ",pitch=" + pitch + ",yaw=" + yaw + "}";
    }
}
