// Stand-in for the zoom library's matrix update builder (outside code).
package app.animation;

import points.PanOffset;
import points.ScaledOffset;

public class UpdateBuilder {
    public float zoom = Float.NaN;
    public boolean zoomMode;
    public PanOffset absolutePan;
    public ScaledOffset scaledPan;
    public boolean relativePan;
    public boolean panMode;
    public Float pivotX;
    public Float pivotY;
    public boolean notifyUpdate = true;
}
