// Stand-in for the PDF view library's PDFView (k2.e_2, outside code): pages drawn with the
// framework's PdfRenderer, one under the other at the view's width, scrolled and zoomed by touch.
package k2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

public class e_2 extends View {
    /** Minimum, middle and maximum zoom. */
    public float d, e, i;
    /** Horizontal and vertical offset, and the zoom. */
    public float x, y, z;
    public boolean A, I, K, L, M, N, O, Q, T, U, W;
    public int b0, J, S;
    public n1.l_2 F;
    public r2.a_2 H;
    public PaintFlagsDrawFilter R;
    public ArrayList V;
    public HandlerThread C;
    public com.google.firebase.messaging.u_2 s;
    public V5.c_2 t;
    public d_2 u;
    public g_2 E;
    public Paint G;
    public com.shockwave.pdfium.PdfiumCore P;

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private float[] pageRatios = new float[0];
    private final LruCache<Integer, Bitmap> pages = new LruCache<>(4);

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the document of the file and shows it from its first page. */
    public void load(File file) {
        // This opens and measures every page at once on the calling thread, and a failure just
        // leaves a blank view. The library loads in the background and reports errors to its error
        // listener.
        recycle();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageRatios = new float[renderer.getPageCount()];
            for (int index = 0; index < pageRatios.length; index++) {
                PdfRenderer.Page page = renderer.openPage(index);
                pageRatios[index] = page.getHeight() / (float) Math.max(1, page.getWidth());
                page.close();
            }
        } catch (Exception | LinkageError failure) {
            recycle();
        }
        x = 0;
        y = 0;
        if (z <= 0) {
            z = 1;
        }
        postInvalidate();
    }

    public void recycle() {
        pages.evictAll();
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception ignored) {
        }
        renderer = null;
        descriptor = null;
        pageRatios = new float[0];
    }

    private float documentHeight() {
        float height = 0;
        for (float ratio : pageRatios) {
            height += ratio * getWidth() * z;
        }
        return height;
    }

    /** Moves the document by the given distances, kept inside its bounds. */
    public void moveBy(float dx, float dy) {
        x = Math.max(Math.min(0, getWidth() - getWidth() * z), Math.min(0, x - dx));
        y = Math.max(Math.min(0, getHeight() - documentHeight()), Math.min(0, y - dy));
        invalidate();
    }

    /** Zooms by a factor around a point of the view, within the minimum and maximum zoom. */
    public void zoomBy(float factor, float focusX, float focusY) {
        // Unset limits fall back to 1 and 3, while the library starts at 1, 1.75 and 3. With d and
        // e unset, a double tap passes factor 0 and ends here at zoom 1.
        float zoom = Math.max(d > 0 ? d : 1, Math.min(i > 0 ? i : 3, z * factor));
        float applied = zoom / z;
        x = focusX - (focusX - x) * applied;
        y = focusY - (focusY - y) * applied;
        z = zoom;
        pages.evictAll();
        moveBy(0, 0);
    }

    @Override
    public void computeScroll() {
        if (t != null && t.e != null && t.e.computeScrollOffset()) {
            x = t.e.getCurrX();
            y = t.e.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    public float getMinOffsetX() {
        return Math.min(0, getWidth() - getWidth() * z);
    }

    public float getMinOffsetY() {
        return Math.min(0, getHeight() - documentHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (renderer == null || getWidth() == 0) {
            return;
        }
        if (R != null) {
            canvas.setDrawFilter(R);
        }
        float width = getWidth() * z;
        float top = y;
        for (int index = 0; index < pageRatios.length; index++) {
            float height = pageRatios[index] * width;
            if (top + height > 0 && top < getHeight()) {
                // Whole pages render here on the UI thread, while the library renders tiles on a
                // worker thread.
                Bitmap bitmap = page(index, Math.round(width), Math.round(height));
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, x, top, null);
                }
            }
            top += height;
        }
    }

    private Bitmap page(int index, int width, int height) {
        Bitmap bitmap = pages.get(index);
        if (bitmap == null && width > 0 && height > 0) {
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                PdfRenderer.Page page = renderer.openPage(index);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                pages.put(index, bitmap);
            } catch (Exception | LinkageError failure) {
                return null;
            }
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }
}
