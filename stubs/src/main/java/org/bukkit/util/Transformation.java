// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.util;

import org.joml.AxisAngle4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A display entity's translation, rotations and scale.
 */
public class Transformation {

    private final Vector3f translation;
    private final Quaternionf leftRotation;
    private final Vector3f scale;
    private final Quaternionf rightRotation;

    public Transformation(Vector3f translation, AxisAngle4f leftRotation, Vector3f scale, AxisAngle4f rightRotation) {
        this.translation = translation;
        this.leftRotation = new Quaternionf(leftRotation);
        this.scale = scale;
        this.rightRotation = new Quaternionf(rightRotation);
    }

    public Vector3f getTranslation() { return translation; }
    public Vector3f getScale() { return scale; }
}
