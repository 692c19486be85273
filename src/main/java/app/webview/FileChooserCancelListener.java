/*
 * When the file-source dialog is cancelled, answers the page's pending file chooser callback with
 * no files and clears it, so it is answered at most once.
 */
package app.webview;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;

public final class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    public final ChromeClient chromeClient;

    public FileChooserCancelListener(ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BridgeWebView bridgeWebView = this.chromeClient.webView;
        ValueCallback filePathCallback = bridgeWebView.filePathCallback;
        if (filePathCallback != null) {
            // API 28 and below get an empty array, and newer versions get null.
            if (Build.VERSION.SDK_INT <= 28) {
                filePathCallback.onReceiveValue(new Uri[0]);
            } else {
                filePathCallback.onReceiveValue(null);
            }
            bridgeWebView.filePathCallback = null;
        }
    }
}
