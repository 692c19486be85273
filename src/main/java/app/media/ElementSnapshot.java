/*
 * Captures the on-screen pixels of a named EffectLayout and hands the bitmap to a
 * BitmapSaveCallback, which saves it and notifies script. snapshot looks up elementName through
 * the manager and measures the view at its current size. It then takes the pixels either with
 * PixelCopy or from the drawing cache. Both paths feed the same BindResult, whose done callback
 * receives the bitmap.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import app.bridge.AppHelper;
import app.bridge.PixelCopyCallback;
import app.binding.BindResult;
import app.render.ViewNode;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

public final class ElementSnapshot extends BaseUiElement {
    /**
     * Proxy name of the view to capture; if it is null or resolves to something other than an
     * EffectLayout, snapshot does nothing.
     */
    public String elementName;

    public ElementSnapshot(Context context) {
        super(context);
    }

    public final void snapshot() {
        String str = this.elementName;
        if (str != null) {
            ViewNode viewProxy = ((ViewProxyManager) this.manager).getViewProxy(str);
            if (viewProxy instanceof EffectLayout) {
                EffectLayout effectLayout = (EffectLayout) viewProxy;
                BindResult pipelineStart = new BindResult();
                Window window = AppHelper.getCurrentActivity().getWindow();
                int width = effectLayout.getWidth();
                int height = effectLayout.getHeight();
                // 1073741824 is MeasureSpec.EXACTLY, so measuring pins the view to its current
                // width and height.
                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
                int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
                effectLayout.measure(makeMeasureSpec, makeMeasureSpec2);
                int[] location = new int[2];
                effectLayout.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                // Window-space bounds of the view; for example, a view at (10, 200) measured 300
                // by 100 gives (10, 200, 310, 300).
                Rect rect = new Rect(left, top, effectLayout.getMeasuredWidth() + left, location[1] + effectLayout.getMeasuredHeight());
                Rect rect2 = new Rect();
                effectLayout.getWindowVisibleDisplayFrame(rect2);
                // PixelCopy only when supported and the view is fully visible; otherwise use the drawing cache
                if (Build.VERSION.SDK_INT < 26 || !rect2.contains(rect)) {
                    // Lays the view out at its own x and y with the measured size before it is
                    // drawn into the cache.
                    effectLayout.layout((int) effectLayout.getX(), (int) effectLayout.getY(), ((int) effectLayout.getX()) + effectLayout.getMeasuredWidth(), ((int) effectLayout.getY()) + effectLayout.getMeasuredHeight());
                    effectLayout.setDrawingCacheEnabled(true);
                    effectLayout.buildDrawingCache(true);
                    Bitmap drawingCache = effectLayout.getDrawingCache();
                    // The cache is copied before the cache is disabled, because disabling it
                    // releases the cache bitmap; a null cache yields no bitmap and nothing is
                    // emitted.
                    Bitmap createBitmap = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
                    effectLayout.setDrawingCacheEnabled(false);
                    if (createBitmap != null) {
                        pipelineStart.complete(createBitmap);
                    }
                } else {
                    // ARGB_8888 destination sized to the measured view; PixelCopy writes into it
                    // asynchronously and reports to PixelCopyCallback through a handler on the
                    // main looper.
                    Bitmap createBitmap2 = Bitmap.createBitmap(effectLayout.getMeasuredWidth(), effectLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    try {
                        PixelCopy.request(window, rect, createBitmap2, new PixelCopyCallback(pipelineStart, createBitmap2), new Handler(Looper.getMainLooper()));
                    } catch (IllegalArgumentException e) {
                        // If PixelCopy rejects the request, the exception is only printed here.
                        e.printStackTrace();
                    }
                }
                // On the drawing-cache path any bitmap is already emitted by the time this
                // callback is attached.
                pipelineStart.done(new BitmapSaveCallback(0, this));
            }
        }
    }
}
