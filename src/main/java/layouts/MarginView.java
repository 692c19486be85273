package layouts;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame that keeps the given margins around its content. */
public class MarginView extends FrameLayout {
    public MarginView(Context context, int left, int top, int right, int bottom) {
        super(context);
        setPadding(left, top, right, bottom);
        setClipToPadding(false);
    }
}
