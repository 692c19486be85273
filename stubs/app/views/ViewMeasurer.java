// Stand-in for androidx ViewCompat.getZ (app.views.ViewMeasurer, outside code).
package app.views;

import android.view.View;

public class ViewMeasurer {
    public static float getDepth(View view) {
        return view.getZ();
    }
}
