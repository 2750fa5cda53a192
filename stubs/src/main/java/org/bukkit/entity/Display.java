// Stand-in for the Bukkit API: a display entity with its transformation.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Transformation;

public class Display extends Entity {
    public enum Billboard { FIXED }

    private Billboard billboard = Billboard.FIXED;
    private Transformation transformation;
    private int interpolationDuration, interpolationDelay;
    private float viewRange = 1;

    protected Display(EntityType type, Location location) { super(type, location); }

    public void setBillboard(Billboard billboard) { this.billboard = billboard; }

    /**
     * Only stored, where Bukkit shows the change on clients over the interpolation ticks.
     */
    public void setTransformation(Transformation transformation) { this.transformation = transformation; }

    public void setInterpolationDuration(int ticks) { interpolationDuration = ticks; }

    public void setInterpolationDelay(int ticks) { interpolationDelay = ticks; }

    public void setViewRange(float range) { viewRange = range; }
}
