/*
 * Opens URLs either in another app or in an in-app WebView screen. The static openUrl sends ".pdf"
 * URLs to a viewer app chosen by MIME type and tries a resolved external intent for other URLs.
 * When neither works it launches this activity with the URL as an extra. The static pendingIntent
 * blocks a second in-app launch until onDestroy clears it. The activity styles its toolbar and
 * progress bar, configures and loads the WebView, and offers back, forward, reload/stop and home
 * menu actions.
 */
package com.dratazo.sdk.core.ui.activity.webview;

import D.a_2;

import host.ExternalIntentResolver;

import app.bridge.AppHelper;
import app.bridge.FileUtils;

import X7.b_2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.dratazo.sdk.R;

import g.K_2;
import g.m_2;

import webclients.ChromeClient;
import webclients.ViewClient;

public class PSCWebViewActivity extends m_2 {

    public WebView webView = null;
    public ProgressBar progressBar = null;
    /**
     * Read by the reload action: true makes that item stop the current load instead of reloading.
     */
    public Boolean loading = false;
    /**
     * Non-null while an in-app launch from openUrl is outstanding, so repeated calls do not stack
     * screens; onDestroy resets it.
     */
    public static Intent pendingIntent = null;

    /**
     * The URL from the intent extra, which the home action loads again.
     */
    public String url = null;

    public AppCompatTextView titleText = null;

    /**
     * Does nothing when there is no current project activity or the URL is null. forceExternal
     * matters only for non-PDF URLs that the resolver could not map to an intent.
     */
    public static void openUrl(String url, Boolean forceExternal) {
        Activity activity = AppHelper.getCurrentProjectActivity();
        if (activity != null && url != null) {
            Uri uri = Uri.parse(url);
            // This is a suffix match on the raw string, so "doc.pdf?x=1" takes the non-PDF branch.
            if (url.endsWith(".pdf")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String mimeType = FileUtils.getMimeType(uri.getPath());
                    if (mimeType == null) {
                        mimeType = "*/*";
                    }
                    intent.setDataAndType(uri, mimeType);
                    // NO_HISTORY keeps the viewer off the back stack once the user leaves it, and
                    // GRANT_READ_URI_PERMISSION gives the receiving app read access to the URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Only a missing handler is reported, through the runnable posted to the UI
                    // thread; any other failure is just printed.
                    if (e instanceof ActivityNotFoundException) {
                        activity.runOnUiThread(new a_2(activity, 1));
                    }else {
                        e.printStackTrace();
                    }
                }
            } else {
                Intent intent = ExternalIntentResolver.resolveIntent(null, url);

                // A plain VIEW intent is built only when the resolver returned nothing and
                // forceExternal is set.
                if (intent == null && forceExternal) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                }

                // Any exception from startActivity is swallowed and sends the call to the in-app
                // fallback.
                boolean activityStarted = false;
                if (intent != null) {
                    try {
                        activity.startActivity(intent);
                        activityStarted = true;
                    } catch (Exception ignored) {}
                }
                // The fallback is skipped when pendingIntent is already set. For example, a second
                // failed external launch while this screen is still open opens nothing.
                if (!activityStarted && pendingIntent == null) {
                    pendingIntent = new Intent(activity, PSCWebViewActivity.class);
                    pendingIntent.putExtra("EXTRA_WebViewActivityUrl", url);
                    activity.startActivity(pendingIntent);
                }
            }
        }
    }


    /* Update navigation */

    public final void updateNavigation() {
        // runOnUiThread lets callers on any thread request the navigation refresh.
        runOnUiThread(new K_2(22, this));
    }

    /* Lifecycle Override */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.psc_v_web_view);

        titleText = findViewById(R.id.psc_web_view_title);

        url = getIntent().getStringExtra("EXTRA_WebViewActivityUrl");
        Toolbar toolbar = findViewById(R.id.psc_toolbar);

        int backgroundColor = Color.parseColor("#EEEEEE");
        int progressDrawableColor = Color.parseColor("#AAAAAA");
        int tintColor = Color.parseColor("#555555");
        titleText.setTextColor(tintColor);

        // The toolbar is optional in the layout; without it, the action bar setup and styling are
        // skipped.
        if (toolbar != null) {
            G(toolbar);
            b_2 actionBar = w();
            if (actionBar != null) {
                actionBar.J(false);
                actionBar.K();
            }

            Drawable backArrow = AppHelper.getDrawable(R.drawable.psc_icon_cross, false);
            H.a_2.g(backArrow, Color.parseColor("#555555"));

            toolbar.setBackgroundColor(backgroundColor);
            toolbar.setNavigationIcon(backArrow);
        }
        updateNavigation();

        progressBar = findViewById(R.id.psc_progressbar);
        Drawable drawable = progressBar.getProgressDrawable();
        // The tint is applied only when the bar has a progress drawable.
        if (drawable != null) {
            drawable.setColorFilter(progressDrawableColor, PorterDuff.Mode.SRC_IN);
        }

        webView = findViewById(R.id.psc_web_view);
        if (webView != null) {
            // Pinch zoom works without on-screen buttons. File and content URLs can load, but
            // scripts in file pages get no access to other files or origins. JavaScript, popups,
            // DOM storage and geolocation are enabled.
            if (webView.getSettings() != null) {
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setGeolocationEnabled(true);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setDatabaseEnabled(true);
            }
        }
        // The clients are attached before loadUrl, so events from the first page reach them.
        if (webView != null) {
            webView.setWebChromeClient(new ChromeClient(this));
            webView.setWebViewClient(new ViewClient(this));
            webView.loadUrl(url);
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        AppHelper.tintMenuIcons(this, menu, Color.parseColor("#555555"));
        return true;
    }

    @Override
    public final void onDestroy() {
        // Clearing the static guard lets openUrl launch this screen again.
        pendingIntent = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's navigation icon closes the screen instead of stepping back through web
        // history.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_web_back) {
            // The navigation state is refreshed only when a history move actually happened.
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                updateNavigation();
            }
        } else if (id == R.id.action_web_forward) {
            if (this.webView.canGoForward()) {
                this.webView.goForward();
                updateNavigation();
            }
        } else if (id == R.id.action_web_reload) {
            if (!this.loading.booleanValue()) {
                this.webView.reload();
            } else {
                this.webView.stopLoading();
            }
        } else if (id == R.id.action_web_home) {
            this.webView.loadUrl(this.url);
        }
        // Web actions fall through to the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }
}
