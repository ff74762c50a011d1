// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

/**
 * A display entity: shown with a transformation and billboard, without a box of its own.
 */
public class Display extends Entity {

    /** How the display turns to face the viewer. */
    public enum Billboard { FIXED, VERTICAL, HORIZONTAL, CENTER }

    private Transformation transformation =
            new Transformation(new Vector3f(), new AxisAngle4f(), new Vector3f(1, 1, 1), new AxisAngle4f());
    private Billboard billboard = Billboard.FIXED;
    private int teleportDuration;

    protected Display(Location location, EntityType type) {
        super(location, type);
    }

    @Override
    public double getWidth() { return 0; }

    @Override
    public double getHeight() { return 0; }

    public Transformation getTransformation() { return transformation; }
    public void setTransformation(Transformation transformation) { this.transformation = transformation; }
    public void setBillboard(Billboard billboard) { this.billboard = billboard; }
    public void setTeleportDuration(int ticks) { teleportDuration = ticks; }
}
