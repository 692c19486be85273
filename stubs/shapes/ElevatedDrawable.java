// Stand-in for Material's shape drawable (outside code): setAnimatedValue sets its elevation.
package shapes;

import android.graphics.drawable.ColorDrawable;

public class ElevatedDrawable extends ColorDrawable {
    public float elevation;

    public void setAnimatedValue(float elevation) {
        this.elevation = elevation;
        invalidateSelf();
    }
}
