/*
 * Inserts children at the given index, except those whose isRenderer() reports true, which are
 * never added.
 */
package app.media;

import android.content.Context;

public final class OverlayContainer extends LazyWidget {
    public OverlayContainer(Context ctx) {
        super(ctx);
    }

    @Override
    public void addChild(EffectLayout child, int idx) {
        if (child.isRenderer()) return;

        addView(child, idx);
    }
}
