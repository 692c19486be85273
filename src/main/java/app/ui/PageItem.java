package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A thing to open: a shared file (its MIME type and content uri) or an activity to start (its
 * intent and start options).
 */
public final class PageItem {
    public final String mimeType;
    public final int kind;
    public final Object uri;
    public final Object intent;
    public final Object options;

    public PageItem(String mimeType, int kind, Uri uri) {
        this.mimeType = mimeType;
        this.kind = kind;
        this.uri = uri;
        this.intent = null;
        this.options = null;
    }

    public PageItem(Intent intent, Bundle options) {
        this.mimeType = null;
        this.kind = 0;
        this.uri = null;
        this.intent = intent;
        this.options = options;
    }
}
