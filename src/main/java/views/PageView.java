package views;

import android.content.Context;

import app.media.LazyWidget;

/**
 * A page of the publication screen shown over or beside the worlds (back, master, overview). It is
 * the proxy view registered under the page id; listener runs once the core has created the page's
 * content.
 */
public class PageView extends LazyWidget {
    public Runnable listener;

    public PageView(Context context) {
        super(context);
    }

    /** Shows the page again after it was put back on screen. */
    public final void refresh() {
        if (!active) {
            activate();
        }
    }

    @Override
    public void setWorldCreated(boolean value) {
        super.setWorldCreated(value);
        if (value && listener != null) {
            listener.run();
        }
    }
}
