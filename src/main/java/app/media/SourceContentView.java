/*
 * Hosts a PDF view that PdfViewTask adds and removes, and feeds it a source taken from the widget
 * data. getDataSource turns "mainUrl" into a Uri for http(s) or into a local path. onAttach and
 * onFirstLayout resolve it, keep it in lastSource and pass it to loadDataSource, which runs a kind
 * 7 DispatchTask on the main thread. activate adds a view when attached, deactivate schedules its
 * removal, and touch events are dropped while user interaction is off.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.URLUtil;

import app.binding.BindResult;
import app.bridge.AppHelper;
import app.dispatch3.DispatchTask;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.util.Map;

/** Scroll container that shows a PDF loaded from the widget's "mainUrl". */
public final class SourceContentView extends BaseCropView {

    public k2.e_2 pdfView;
    public Map frameSize;

    public Object lastSource;

    public SourceContentView(Context context) {
        super(context);
    }

    /**
     * A remote http(s) "mainUrl" becomes a Uri; any other value is resolved as a path inside the
     * extracted copy of the widget's HTML resource. Returns null when nothing can be resolved.
     */
    private Object getDataSource() {
        Object dataSource = null;
        // A missing or non-map "htmlResource", or a failing lookup, throws inside the try and ends
        // as a null result.
        try {
            Object urlObj = this.data.get("mainUrl");
            if (urlObj instanceof String) {
                if (URLUtil.isHttpsUrl((String) urlObj) || URLUtil.isHttpUrl((String) urlObj)) {
                    dataSource = Uri.parse((String) urlObj);
                } else {
                    Object dataObj = ((Map) this.data.get("htmlResource")).get("data");
                    if ((dataObj instanceof String) && (urlObj instanceof String)) {
                        // Example: mainUrl "docs/a.pdf" with data "pack-extract/" resolves to
                        // getCachedFilePath("pack.zip") + "/docs/a.pdf".
                        dataSource = AppHelper.getCachedFilePath(((String) dataObj).replace("-extract/", ".zip")) + "/" + urlObj;
                    }
                }
            }
        } catch (Exception e) {
        }
        return dataSource;
    }

    @Override
    public final void onFirstLayout() {
        // The source is loaded only when a view already exists and the widget is active.
        if (this.pdfView != null && this.active) {
            Object dataSource = getDataSource();
            this.lastSource = dataSource;
            loadDataSource(dataSource);
        }
    }

    public final void loadDataSource(Object dataSource) {
        DispatchTask loadUrlTask = new DispatchTask(this, dataSource, 7, false);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrlTask.run();
        } else {
            post(loadUrlTask);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // With interaction off, false is returned before super runs, so no child, including the
        // PDF view, receives the event.
        if (!getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void deactivate() {
        // super.deactivate runs first, then the view is removed through a kind 0 task.
        super.deactivate();
        PdfViewTask delayedDeactivateTask = new PdfViewTask(this, 0);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            delayedDeactivateTask.run();
        } else {
            post(delayedDeactivateTask);
        }
    }

    @Override
    public final void onAttach(Map map) {
        Object dataSource = getDataSource();
        // Skip reloading when already attached to the same source
        boolean unchanged = this.attached && dataSource != null && dataSource.equals(this.lastSource);
        super.onAttach(map);
        if (this.active && !unchanged) {
            PdfViewTask addWebViewTask = new PdfViewTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                addWebViewTask.run();
            } else {
                post(addWebViewTask);
            }
            // lastSource changes only when a load starts. When both tasks are posted, the load
            // task is queued after the kind 1 task, so it runs after the new view is added.
            this.lastSource = dataSource;
            loadDataSource(dataSource);
        }
    }

    @Override
    public final BindResult initialize(ScriptBridge scriptBridge, String str, Map map) {
        super.initialize(scriptBridge, str, map);
        // Returns null whatever super.initialize produced.
        return null;
    }

    @Override
    public final void activate() {
        super.activate();
        // A view is added only when already attached; no source is loaded here.
        if (this.attached) {
            PdfViewTask addPdfViewTask = new PdfViewTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                addPdfViewTask.run();
            } else {
                post(addPdfViewTask);
            }
        }
    }
}
