/*
 * Takes WebView download requests, works out a file name, then routes by scheme. blob: URLs go to
 * BridgeWebView.downloadBlob, data: URLs are cut to their payload for FileUtils.downloadFile, and
 * all others are queued with DownloadManager into the public Downloads directory.
 */
package app.webview;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;

import app.bridge.FileUtils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadHandler implements DownloadListener {
    public final BridgeWebView webView;

    public DownloadHandler(BridgeWebView bridgeWebView) {
        this.webView = bridgeWebView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        String fileName;
        BridgeWebView bridgeWebView = this.webView;
        bridgeWebView.getClass();
        // Without filename=, the name is downloaded_file plus FileUtils' extension for the MIME
        // type, or nothing if that is null.
        if (contentDisposition == null || !contentDisposition.contains("filename=")) {
            fileName = "downloaded_file" + Objects.toString(FileUtils.extensionForMimeType(mimeType), "");
        } else {
            // For example, filename="a.pdf" gives a.pdf. Quotes are optional, so an unquoted name
            // runs to the header's end: filename=a.txt; x=1 gives a.txt; x=1.
            Matcher matcher = Pattern.compile("filename=\"?([^\"]+)\"?").matcher(contentDisposition);
            if (matcher.find()) {
                fileName = matcher.group(1);
            } else {
                fileName = "downloaded_file" + Objects.toString(FileUtils.extensionForMimeType(mimeType), "");
            }
        }
        if (url.startsWith("blob:")) {
            BridgeWebView.downloadBlob(bridgeWebView, url, fileName);
        } else if (url.startsWith("data:")) {
            bridgeWebView.getClass();
            // Keeps the text after the first comma, so data:text/plain;base64,AAAA becomes AAAA;
            // with no comma the whole URL is kept.
            url = url.substring(url.indexOf(",") + 1);
            FileUtils.downloadFile(bridgeWebView.getContext(), url, fileName);
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(1);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ((DownloadManager) bridgeWebView.getContext().getSystemService("download")).enqueue(request);
        }
    }
}
