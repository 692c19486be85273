/*
 * Configures a WebView whose page talks to native code and links its helpers together. The
 * constructor attaches ChromeClient and creates MessageBridge, and setLoadedCallback adds
 * PageViewClient, the BlobHandler interface and DownloadHandler. The helpers share state held
 * here: filePathCallback and fileUrl for file picking and camera capture, scrollEnabled for
 * overscroll, and the jsBridge and webViewBridge pair that detachBridge clears.
 */
package app.webview;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;
import app.dispatch3.DispatchTask;
import app.media.MapHolderBase;
import app.text.compat.TextViewHelper;
import app.ui.PageItem;

import launcher.LaunchBuilder;
import host.AbstractMapHandler;
import host.AbstractMapListener;
import host.ExternalIntentResolver;
import host.WebViewHost;

import text.MessageFormatter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class BridgeWebView extends WebView implements WebViewHost {
    /**
     * Pending page file chooser callback, stored by ChromeClient.onShowFileChooser and answered,
     * then cleared, by FileChooserCancelListener when the dialog is cancelled.
     */
    public ValueCallback filePathCallback;
    /**
     * The file: URL of the photo file made for camera capture, reset to null when no activity or
     * file is available.
     */
    public String fileUrl;
    public MessageBridge jsBridge;
    public Boolean scrollEnabled;
    /**
     * Cast to MapHolderBase by sendEvent and MessageBridge.send, so any listener set here must be
     * of that type.
     */
    public AbstractMapListener webViewBridge;

    public BridgeWebView(Context context) {
        super(context);
        this.jsBridge = null;
        this.webViewBridge = null;
        this.scrollEnabled = true;
        resumeTimers();
        setBackgroundColor(0);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(2);
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        setWebChromeClient(new ChromeClient(this));
        settings.setDisplayZoomControls(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        this.jsBridge = new MessageBridge(this);
    }

    /**
     * Returns true when the URL was handed to another activity, which tells the WebView not to
     * load it. Returns false when no project activity is current, the URI is null, nothing
     * resolves, or any exception is thrown.
     */
    public static boolean handleUrl(BridgeWebView bridgeWebView, WebView webView, Uri uri) {
        bridgeWebView.getClass();
        try {
            PSCProjectFolderActivity activity = AppHelper.getCurrentProjectActivity();
            if (activity != null) {
                if (uri != null && Pattern.compile("https://www\\.facebook\\.com/v[0-9\\.]+/dialog/oauth\\?[^\\s]*").matcher(uri.toString()).find()) {
                    ExternalIntentResolver.host = bridgeWebView;
                    PageItem intentOptions = new LaunchBuilder(4).build();
                    Intent intent = (Intent) intentOptions.intent;
                    intent.setData(uri);
                    activity.startActivity(intent, (Bundle) intentOptions.options);
                    return true;
                }
                // Any other URL is offered to ExternalIntentResolver, and a non-null intent is
                // started instead of the URL loading here.
                Intent returnedIntent = uri != null ? ExternalIntentResolver.resolveIntent(webView, uri.toString()) : null;
                if (returnedIntent != null) {
                    activity.startActivity(returnedIntent);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            TextViewHelper.getArrayPool().getClass();
            return false;
        }
    }

    public static File createImageFile(BridgeWebView bridgeWebView, PSCProjectFolderActivity editor) throws IOException {
        bridgeWebView.getClass();
        // The prefix joins JPEG_, the current local time as yyyyMMdd_HHmmss, and _. createTempFile
        // adds random digits before .jpg, so two photos taken in the same second still get
        // distinct names.
        String imageFileName = MessageFormatter.format("JPEG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), "_");
        // This is the app-specific pictures directory on external storage, which is null when that
        // storage is unavailable.
        File storageDir = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            throw new IOException("External pictures directory unavailable");
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    // Reads the blob in the page and hands its base64 content to BlobHandler.saveBlob
    public static void downloadBlob(BridgeWebView bridgeWebView, String str, String str2) {
        bridgeWebView.getClass();
        // JSONObject.quote turns both arguments into quoted, escaped JavaScript string literals.
        // The data URL is split at commas and element 1 kept, so data:image/png;base64,AAAA gives
        // AAAA. The null callback discards the script's own result.
        bridgeWebView.evaluateJavascript("(function() {   var xhr = new XMLHttpRequest();   xhr.open('GET', " + JSONObject.quote(str) + ", true);   xhr.responseType = 'blob';   xhr.onload = function() {       var reader = new FileReader();       reader.onloadend = function() {           window.BlobHandler.saveBlob(reader.result.split(',')[1], " + JSONObject.quote(str2) + ");       };       reader.readAsDataURL(xhr.response);   };   xhr.send();})();", null);
    }

    public final void sendEvent(Object args, String event) {
        // The listener is reached through the bridge, which points back to this view, so nothing
        // is sent once detachBridge has run.
        MessageBridge bridge = this.jsBridge;
        if (bridge != null) {
            AbstractMapListener listener = bridge.webView.webViewBridge;
            if (listener != null) {
                MapHolderBase holder = (MapHolderBase) listener;
                // For example, event "ready" with args 5 becomes a map with keys event and args
                // before JsonBridge converts it; a null JSON result drops the event.
                HashMap hashMap = new HashMap();
                hashMap.put("event", event);
                hashMap.put("args", args);
                String json = JsonBridge.toJson(hashMap, null);
                if (json != null) {
                    View pageView = holder.map.webView;
                    if (pageView != null) {
                        // Posting queues delivery on the UI thread, so callers on other threads
                        // can still send events.
                        pageView.post(new DispatchTask(holder, json, 2, false));
                    }
                }
            }
        }
    }

    public final void detachBridge() {
        this.jsBridge = null;
        this.webViewBridge = null;
    }

    @Override
    public Object getWebViewBridge() {
        return this.jsBridge;
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (this.scrollEnabled.booleanValue()) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return false;
    }

    public void setCustomUA(String str) {
        getSettings().setUserAgentString(str);
    }

    /**
     * Until this runs, URL interception, page-load handling, the BlobHandler interface used by
     * downloadBlob, and download handling are not attached. The interface is only visible to pages
     * loaded after this call.
     */
    public void setLoadedCallback(AbstractMapHandler abstractMapHandler) {
        setWebViewClient(new PageViewClient(this, abstractMapHandler));
        addJavascriptInterface(new BlobBridge(this), "BlobHandler");
        setDownloadListener(new DownloadHandler(this));
    }

    public void setScroll(boolean z) {
        this.scrollEnabled = z;
    }

    public void setSupportZoom(boolean z) {
        WebSettings settings = getSettings();
        settings.setSupportZoom(z);
        settings.setBuiltInZoomControls(z);
    }

    public void setWebViewBridgeCallback(AbstractMapListener listener) {
        this.webViewBridge = listener;
    }
}
