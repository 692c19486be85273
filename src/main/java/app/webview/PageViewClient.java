/*
 * Handles page loading and navigation for BridgeWebView. When a page finishes, it marks the
 * PageWebView ready, sends initialization and language messages, then sends the events queued
 * before the load. Every URL load goes to BridgeWebView.handleUrl, and SSL errors are logged and
 * cancelled apart from one certificate case on old API levels.
 */
package app.webview;

import app.media.MapHolder;
import app.media.PageWebView;

import host.AbstractMapHandler;

import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PageViewClient extends WebViewClient {
    public final AbstractMapHandler loadedCallback;
    public final BridgeWebView webView;

    public PageViewClient(BridgeWebView bridgeWebView, AbstractMapHandler abstractMapHandler) {
        this.webView = bridgeWebView;
        this.loadedCallback = abstractMapHandler;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Without a callback, finishing a page does nothing beyond the default handling.
        if (this.loadedCallback != null) {
            AbstractMapHandler callback = this.loadedCallback;
            // The callback must be a MapHolder, or the cast throws.
            PageWebView pageWebView = ((MapHolder) callback).map;
            // From here on, MessageBridge.send passes page messages through.
            pageWebView.ready = Boolean.TRUE;
            pageWebView.dispatchToPage(pageWebView.buildResourceParams(pageWebView.data), "__ps_initialize");
            HashMap hashMap = new HashMap();
            // The language message carries only the language entry of the page data.
            hashMap.put("language", pageWebView.data.get("language"));
            pageWebView.dispatchToPage(hashMap, "__ps_language");
            // Deliver the events queued before the page was loaded
            if (pageWebView.webView != null) {
                Iterator it = pageWebView.pendingMessages.iterator();
                while (it.hasNext()) {
                    // Each queued entry is a two-item list, with the event name at index 0 and
                    // args at index 1, given to sendEvent as args then name.
                    ArrayList arrayList = (ArrayList) it.next();
                    BridgeWebView webView2 = pageWebView.webView;
                    String str2 = (String) arrayList.get(0);
                    webView2.sendEvent(arrayList.get(1), str2);
                }
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String errorType;
        Log.e("PSCAndroidWebView", "SSL Error: " + sslError.toString());
        // The text is only logged; the decision below reads the primary error again.
        switch (sslError.getPrimaryError()) {
            case 0:
                errorType = "The certificate is not yet valid";
                break;
            case 1:
                errorType = "The certificate has expired";
                break;
            case 2:
                errorType = "Hostname mismatch";
                break;
            case 3:
                errorType = "The certificate is untrusted";
                break;
            case 4:
                errorType = "The certificate's date is invalid";
                break;
            case 5:
                errorType = "The certificate is invalid";
                break;
            default:
                errorType = "Unknown SSL error";
                break;
        }
        Log.e("PSCAndroidWebView", "SSL error type: " + errorType);
        // Below API 25, untrusted certificates issued by Let's Encrypt E5 are accepted
        if (Build.VERSION.SDK_INT < 25 && sslError.getPrimaryError() == 3) {
            SslCertificate certificate = sslError.getCertificate();
            if (certificate != null) {
                // For example, an issuer name such as CN=E5,O=Let's Encrypt,C=US passes both
                // contains checks.
                String dName = certificate.getIssuedBy().getDName();
                if (dName.contains("CN=E5") && dName.contains("O=Let's Encrypt")) {
                    Log.e("PSCAndroidWebView", "Certificate issued by Let's Encrypt detected.");
                    sslErrorHandler.proceed();
                    return;
                }
            }
        }
        // Every other case, including an untrusted certificate with no certificate object or
        // another issuer, cancels the load.
        sslErrorHandler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // WebView calls this String form below API 24. Both forms return handleUrl's answer, and
        // true keeps the WebView from loading the URL.
        return BridgeWebView.handleUrl(this.webView, webView, Uri.parse(str));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return BridgeWebView.handleUrl(this.webView, webView, webResourceRequest.getUrl());
    }
}
