// Stand-in for the zoom library's matrix update (outside code): target zoom and pan of an animation.
package app.animation;

import points.PanOffset;
import points.ScaledOffset;

public class MarkerComparator {
    public float zoom = Float.NaN;
    public boolean zoomMode;
    public PanOffset absolutePan;
    public ScaledOffset scaledPan;
    public boolean panMode;
    public Float pivotX;
    public Float pivotY;
    public boolean notifyUpdate = true;
}
