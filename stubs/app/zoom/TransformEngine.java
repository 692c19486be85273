// Stand-in for a zoom library's transform engine (outside code).
package app.zoom;

import android.view.View;

public class TransformEngine {
    public View container;
}
