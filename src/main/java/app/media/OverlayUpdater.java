/*
 * Runnable that builds or tears down the child view a rich text view renders into: a web view when
 * useWebView is set, otherwise a text view. Building creates the missing view at most once, adds
 * it centred, and then always calls applyContent. The other two kinds remove one view each and
 * clear its field, so a later build recreates it.
 */
package app.media;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class OverlayUpdater implements Runnable {

    // 0 creates the content view, 1 removes the web view, otherwise removes the text view.
    public final int kind;

    public final RichTextView owner;

    public OverlayUpdater(RichTextView richTextView, int i) {
        this.kind = i;
        this.owner = richTextView;
    }

    @Override
    public final void run() {
        RichTextView richTextView;
        switch (this.kind) {
            case 0:
                RichTextView richTextView2 = this.owner;
                // The height is wrap-content (-2) in web mode and match-parent (-1) otherwise. The
                // width always matches the parent.
                int i = -2;
                if (richTextView2.useWebView) {
                    if (richTextView2.webView == null) {
                        if (!richTextView2.isWebMode()) {
                            i = -1;
                        }
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, i);
                        layoutParams.gravity = 17;
                        richTextView2.webView = new WebView(richTextView2.getContext());
                        // The web view gets a transparent background, no scrollbars and no layer
                        // type (0). JavaScript is enabled.
                        richTextView2.webView.setInitialScale(100);
                        richTextView2.webView.setBackgroundColor(0);
                        richTextView2.webView.setVerticalScrollBarEnabled(false);
                        richTextView2.webView.setHorizontalScrollBarEnabled(false);
                        richTextView2.webView.setLayerType(0, null);
                        richTextView2.webView.getSettings().setJavaScriptEnabled(true);
                        // Pages in this web view can call the rich text view's exposed methods
                        // under the name PSCTextView.
                        richTextView2.webView.addJavascriptInterface(richTextView2, "PSCTextView");
                        richTextView2.addView(richTextView2.webView, layoutParams);
                    }
                } else if (richTextView2.textView == null && richTextView2.source != null) {
                    if (!richTextView2.isWebMode()) {
                        i = -1;
                    }
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, i);
                    layoutParams2.gravity = 17;
                    AppCompatTextView appCompatTextView = new AppCompatTextView(richTextView2.getContext(), null);
                    richTextView2.textView = appCompatTextView;
                    appCompatTextView.setPaintFlags(richTextView2.textView.getPaintFlags() | 64);
                    // The pivot sits at the top-left, so scaling grows from the corner. The view
                    // starts INVISIBLE (4), which still takes layout space.
                    richTextView2.textView.setPivotX(0.0f);
                    richTextView2.textView.setPivotY(0.0f);
                    richTextView2.textView.setVisibility(4);
                    richTextView2.textView.setIncludeFontPadding(false);
                    richTextView2.textView.setElegantTextHeight(true);
                    richTextView2.addView(richTextView2.textView, layoutParams2);
                }
                // This runs even when nothing was created, so repeating the build re-applies the
                // content to the existing view.
                richTextView2.applyContent();
                return;
            case 1:
                RichTextView richTextView3 = this.owner;
                WebView webView3 = richTextView3.webView;
                if (webView3 != null) {
                    richTextView3.removeView(webView3);
                    // The web view is destroyed after removal and the field is nulled, so kind 0
                    // builds a fresh one.
                    richTextView3.webView.destroy();
                    richTextView3.webView = null;
                    return;
                }
                return;
            default:
                richTextView = this.owner;
                AppCompatTextView appCompatTextView2 = richTextView.textView;
                if (appCompatTextView2 != null) {
                    richTextView.removeView(appCompatTextView2);
                    // The text view is only removed, not destroyed. Nulling the field lets the
                    // next build create a new one when a source exists.
                    richTextView.textView = null;
                    return;
                }
                return;
        }
    }
}
