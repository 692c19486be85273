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
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        String group;
        BridgeWebView bridgeWebView = this.webView;
        bridgeWebView.getClass();
        if (str3 == null || !str3.contains("filename=")) {
            group = "downloaded_file" + Objects.toString(FileUtils.extensionForMimeType(str4), "");
        } else {
            Matcher matcher = Pattern.compile("filename=\"?([^\"]+)\"?").matcher(str3);
            if (matcher.find()) {
                group = matcher.group(1);
            } else {
                group = "downloaded_file" + Objects.toString(FileUtils.extensionForMimeType(str4), "");
            }
        }
        if (str.startsWith("blob:")) {
            BridgeWebView.downloadBlob(bridgeWebView, str, group);
        } else if (str.startsWith("data:")) {
            bridgeWebView.getClass();
            str = str.substring(str.indexOf(",") + 1);
            FileUtils.downloadFile(bridgeWebView.getContext(), str, group);
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
            request.setNotificationVisibility(1);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, group);
            ((DownloadManager) bridgeWebView.getContext().getSystemService("download")).enqueue(request);
        }
    }
}
