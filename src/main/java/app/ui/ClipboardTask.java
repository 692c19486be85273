/*
 * Runs one of two actions on the activity, chosen by role. Role 0 passes the text to the session's
 * script engine as the argument of window.core.createWorld, with the result going to a JsCallback.
 * Any other role puts the text on the system clipboard: as a URI when the activity resolves it to
 * a shareable page item, otherwise as plain text.
 */
package app.ui;

import app.publication.PublicationSession;
import js.JsCallback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

public final class ClipboardTask implements Runnable {

    public ClipboardTask(final PSCProjectFolderActivity activity, final String text, final int role) {
        this.role     = role;
        this.activity = activity;
        this.text     = text;
    }

    @Override public final void run() {
        switch (role) {
            case 0: {
                final PublicationSession ps = activity.session;

                if (ps != null) {
                    final ViewProxyManager vpm = ps.manager;

                    if (vpm != null) {
                        // String.valueOf turns a null text into the four letters "null" before
                        // quoting.
                        vpm.evaluateScript("window.core.createWorld(" + jsStringLiteral(String.valueOf(text)) + ")", new JsCallback(2, this));
                    }
                }
                break;
            }

            default: {
                final ClipboardManager cm    = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                      ClipData         data  = null;
                final PageItem         pi    = activity.resolveShareUri(text);

                if (pi != null) {
                    // URI clips go through the content resolver so receiving apps can read the
                    // item's MIME type.
                    data = ClipData.newUri(activity.getContentResolver(), "URI", (Uri) pi.uri);
                }
                else {
                    data = ClipData.newPlainText("label", text);
                }

                // Nothing is copied when the clipboard service is unavailable.
                if (cm != null && data != null) {
                    cm.setPrimaryClip(data);
                }
                break;
            }
        }
    }

    private static String jsStringLiteral(final String value) {
        final StringBuilder sb = new StringBuilder(value.length() + 2).append('\'');
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029 || c == 0x7F) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    public final PSCProjectFolderActivity activity;
    public final String                   text;
    public final int                      role;
}
