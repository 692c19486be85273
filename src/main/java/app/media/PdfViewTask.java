/*
 * A Runnable whose kind picks one of three actions on the pdfView field of a SourceContentView.
 * Kind 0 builds a kind 2 task and runs it directly on the main thread or posts it to the view, so
 * removal happens on the UI thread. Kind 1 creates a new k2.e_2 view with its settings, touch
 * handling and rendering objects, stores it in pdfView and adds it to the owner. Any other kind
 * removes the stored view and clears the field, doing nothing when none is set. Kind 1 changes the
 * view hierarchy directly, so SourceContentView runs it through the same main-thread check.
 */
package app.media;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.shockwave.pdfium.PdfiumCore;

import java.util.ArrayList;

/**
 * Manages the PDF view of a {@link SourceContentView}: kind 0 schedules its removal on the main
 * thread, kind 1 creates and adds a new one, any other kind removes it.
 */
public final class PdfViewTask implements Runnable {

    public final int kind;
    public final SourceContentView owner;

    public PdfViewTask(SourceContentView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SourceContentView owner0 = this.owner;
                // The check avoids scheduling a task when nothing is shown. The removal task
                // checks again, because the field can change before a posted task runs.
                if (owner0.pdfView != null) {
                    PdfViewTask removeViewTask = new PdfViewTask(owner0, 2);
                    // Android views must be changed on the main thread, and running inline there
                    // avoids an extra post.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        removeViewTask.run();
                    } else {
                        owner0.post(removeViewTask);
                    }
                }
                return;
            case 1:
                SourceContentView owner1 = this.owner;
                Context context = owner1.getContext();
                k2.e_2 newPdfView = new k2.e_2(context, null);
                newPdfView.d = 1.0f;
                newPdfView.e = 1.75f;
                newPdfView.i = 3.0f;
                newPdfView.x = 0.0f;
                newPdfView.y = 0.0f;
                newPdfView.z = 1.0f;
                newPdfView.A = true;
                newPdfView.b0 = 1;
                newPdfView.F = new n1.l_2(1, false);
                newPdfView.H = r2.a_2.WIDTH;
                newPdfView.I = false;
                newPdfView.J = 0;
                newPdfView.K = true;
                newPdfView.L = true;
                newPdfView.M = true;
                newPdfView.N = false;
                newPdfView.O = true;
                newPdfView.Q = true;
                newPdfView.R = new PaintFlagsDrawFilter(0, 3);
                newPdfView.S = 0;
                newPdfView.T = false;
                newPdfView.U = true;
                newPdfView.V = new ArrayList(10);
                newPdfView.W = false;
                // The HandlerThread is only constructed here, not started.
                newPdfView.C = new HandlerThread("PDF renderer");
                // isInEditMode is true inside a layout editor; there the gesture, scroll and
                // rendering objects below are skipped, and only the plain settings above apply.
                if (!newPdfView.isInEditMode()) {
                    newPdfView.s = new com.google.firebase.messaging.u_2(11);
                    V5.c_2 scrollAnimator = new V5.c_2(0);
                    scrollAnimator.a = false;
                    scrollAnimator.b = false;
                    scrollAnimator.c = newPdfView;
                    scrollAnimator.e = new OverScroller(newPdfView.getContext());
                    newPdfView.t = scrollAnimator;
                    k2.d_2 touchHandler = new k2.d_2();
                    touchHandler.t = false;
                    touchHandler.u = false;
                    touchHandler.v = false;
                    touchHandler.d = newPdfView;
                    touchHandler.e = scrollAnimator;
                    // One touchHandler receives both plain and scale gestures and is also the
                    // view's touch listener, sharing scrollAnimator with the view.
                    touchHandler.i = new GestureDetector(newPdfView.getContext(), touchHandler);
                    touchHandler.s = new ScaleGestureDetector(newPdfView.getContext(), touchHandler);
                    newPdfView.setOnTouchListener(touchHandler);
                    newPdfView.u = touchHandler;
                    newPdfView.E = new k2.g_2(newPdfView);
                    newPdfView.G = new Paint();
                    new Paint().setStyle(Paint.Style.STROKE);
                    PdfiumCore pdfiumCore = new PdfiumCore();
                    // The screen density in dpi is taken from the context's display metrics.
                    pdfiumCore.a = context.getResources().getDisplayMetrics().densityDpi;
                    Log.d("com.shockwave.pdfium.PdfiumCore", "Starting PdfiumAndroid 1.9.0");
                    newPdfView.P = pdfiumCore;
                    // setWillNotDraw(false) lets the view's own drawing run; a view marked as not
                    // drawing skips it.
                    newPdfView.setWillNotDraw(false);
                }
                owner1.pdfView = newPdfView;
                FrameLayout.LayoutParams layoutParams = null;
                // frameSize must hold Numbers under "width" and "height", used as LayoutParams
                // sizes. Without it, -1 for both makes the view match the parent in each
                // direction.
                if (owner1.frameSize != null) {
                    layoutParams = new FrameLayout.LayoutParams(((Number) owner1.frameSize.get("width")).intValue(), ((Number) owner1.frameSize.get("height")).intValue());
                } else {
                    layoutParams = new FrameLayout.LayoutParams(-1, -1);
                }
                owner1.addView(owner1.pdfView, layoutParams);
                return;
            default:
                SourceContentView owner2 = this.owner;
                k2.e_2 currentPdfView = owner2.pdfView;
                if (currentPdfView != null) {
                    owner2.removeView(currentPdfView);
                    // Clearing the field lets later kind 0 tasks and onFirstLayout see that no
                    // view is shown.
                    owner2.pdfView = null;
                    return;
                }
                return;
        }
    }
}
