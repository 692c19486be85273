// Stand-in for Flexbox's FlexboxLayoutManager.LayoutParams (flex.FlexLayoutParams, outside code).
package flex;

import android.view.ViewGroup;

public class FlexLayoutParams extends ViewGroup.MarginLayoutParams {
    public float flexGrow;

    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }
}
