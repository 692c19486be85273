/*
 * Applies a deferred size change to a FrameLayout.LayoutParams when run, then has host recompute
 * shadow padding from page's shadowBounds. The constructor overload picks the mode by argument
 * order. The one taking the map before height builds a grow-only task. The one taking the map last
 * sets sizes outright and then stores the map as page.transform. Both modes change the params
 * object in place rather than a copy.
 */
package app.media;

import android.widget.FrameLayout;

import java.util.Map;

public final class LayoutUpdateTask implements Runnable {

    public final EffectLayout host;
    public final EffectLayout page;
    public final FrameLayout.LayoutParams params;
    public final Map styles;
    public final Object width;
    public final Object height;
    /**
     * 0 for the grow-only task and 1 for the set-and-store task, fixed by whichever constructor
     * ran.
     */
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // only grows the layout, taking the new size from the style map
                Boolean bool = Boolean.FALSE;
                Map map = this.styles;
                FrameLayout.LayoutParams layoutParams = this.params;
                Object obj = this.width;
                // A null width skips the check, and only a strictly larger value counts: width 300
                // against params.width 200 triggers the update, while 200 or less leaves the width
                // as it is.
                if (obj != null && ((Number) obj).intValue() > layoutParams.width) {
                    bool = Boolean.TRUE;
                    Number fun = (Number) map.get("width");
                    layoutParams.width = fun.intValue();
                }
                Object obj2 = this.height;
                if (obj2 != null && ((Number) obj2).intValue() > layoutParams.height) {
                    bool = Boolean.TRUE;
                    Number fun2 = (Number) map.get("height");
                    layoutParams.height = fun2.intValue();
                }
                // Padding is recomputed only when at least one dimension changed; otherwise the
                // task has no effect at all.
                if (bool) {
                    this.host.applyShadowPadding(layoutParams, this.page.shadowBounds);
                    return;
                }
                return;
            // Mode 1: unlike mode 0, any non-null width or height overwrites the params value,
            // including a smaller one.
            default:
                Boolean bool2 = Boolean.FALSE;
                FrameLayout.LayoutParams layoutParams2 = this.params;
                Object obj3 = this.width;
                if (obj3 != null) {
                    bool2 = Boolean.TRUE;
                    Number fun3 = (Number) obj3;
                    layoutParams2.width = fun3.intValue();
                }
                Object obj4 = this.height;
                if (obj4 != null) {
                    bool2 = Boolean.TRUE;
                    Number fun4 = (Number) obj4;
                    layoutParams2.height = fun4.intValue();
                }
                if (bool2.booleanValue()) {
                    this.host.applyShadowPadding(layoutParams2, this.page.shadowBounds);
                }
                // The map becomes page.transform even when both sizes were null and nothing else
                // changed.
                this.page.transform = this.styles;
                return;
        }
    }

    /**
     * Mode 1; page is the first argument and host the last.
     */
    public LayoutUpdateTask(EffectLayout effectLayout, Object obj, FrameLayout.LayoutParams layoutParams, Object obj2, EffectLayout effectLayout2, Map map) {
        this.mode = 1;
        this.page = effectLayout;
        this.width = obj;
        this.params = layoutParams;
        this.height = obj2;
        this.host = effectLayout2;
        this.styles = map;
    }

    /**
     * Mode 0; this differs from the other constructor only in where the map and height go.
     */
    public LayoutUpdateTask(EffectLayout effectLayout, Object obj, FrameLayout.LayoutParams layoutParams, Map map, Object obj2, EffectLayout effectLayout2) {
        this.mode = 0;
        this.page = effectLayout;
        this.width = obj;
        this.params = layoutParams;
        this.styles = map;
        this.height = obj2;
        this.host = effectLayout2;
    }
}
