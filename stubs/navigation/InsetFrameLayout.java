// Stand-in for material's ScrimInsetsFrameLayout (outside code).
package navigation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class InsetFrameLayout extends FrameLayout {
    public Rect insetsRect;
    /**
     * Never drawn here, unlike in Material's ScrimInsetsFrameLayout.
     */
    public Drawable insetForeground;

    public InsetFrameLayout(Context context) {
        super(context);
    }
}
