/*
 * Abstract full-screen loading screen. onCreate binds a content layout, an overlay, a progress bar
 * and a message view, then loads a splash image whose choice depends on whether theming is on;
 * when it is on, the activity also registers with the session for theme color changes. The public
 * setters compare the request with the current view state and post only real changes to the UI
 * thread through small Runnables. onReady is the subclass hook, fired once both onStart has run
 * and a type 0 ColorUpdater has set pendingUpdate, in whichever order those happen.
 */
package app.progress;

import app.core.MultiCallbackAdapter;

import dispatch.DispatchTask;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import colors.ColorListener;
import registry.Session;

import com.dratazo.sdk.external.PSCHelper;

import images.ImageLoader;
import images.ImageRequestBuilder;

import java.util.ArrayList;

import theme.ThemeManager;

abstract public class ProgressActivity extends BaseActivity implements ColorListener {
    public ObjectAnimator colorAnimator;
    public boolean pendingUpdate = false;
    public ViewGroup contentLayout;
    public ViewGroup overlay;
    public ProgressBar progressBar;
    public TextView messageView;

    /**
     * Set on the first onStart only, so later restarts never fire onReady again.
     */
    public boolean started = false;

    /**
     * The check runs on the calling thread against the bar's current state; the change itself is
     * made on the UI thread by a type 0 ConsentUpdater.
     */
    public final void setIndeterminate(boolean enable) {
        if (progressBar.isIndeterminate() == enable) {
            return;
        }
        PSCHelper.THREAD().runOnUiThread(new ConsentUpdater(0, this, enable));
    }

    public final void setMessage(String message) {
        // A null message, or text equal to what is already shown, is ignored, so repeated calls
        // queue no redundant UI work.
        if (message != null && !message.contentEquals(messageView.getText())) {
            PSCHelper.THREAD().runOnUiThread(new DispatchTask(this, 5, message));
        }
    }

    public final void setOverlayVisible(Boolean visible) {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; visible is unboxed, so it must not be null.
        int show = (visible) ? 0 : 4;
        if (overlay.getVisibility() != show) {
            PSCHelper.THREAD().runOnUiThread(new ProgressUpdater(this, show, 0));
        }
    }

    abstract public void onReady();

    @Override
    public void onCreate(Bundle paramBundle) {
        MultiCallbackAdapter callback;

        super.onCreate(paramBundle);
        // System UI is hidden at creation and again whenever the window regains focus.
        PSCHelper.ACTIVITY().hideSystemUI(this);

        if ((this.getIntent().getFlags() & 65536) != 0) {
            this.overridePendingTransition(0, 0);
        }

        this.setContentView(2131427386);
        this.contentLayout = (ViewGroup) findViewById(2131230968);
        this.overlay = (ViewGroup) findViewById(2131230970);
        this.progressBar = (ProgressBar) findViewById(2131230969);
        this.messageView = (TextView) findViewById(2131230971);

        callback = new MultiCallbackAdapter(11, this);

        if (ThemeManager.getInstance().enabled) {
            AppCompatImageView imageView = (AppCompatImageView) this.findViewById(2131230967);

            // The activity adds itself as a ColorListener to the session's list, skipping the add
            // if it is already present; onDestroy removes it under the same theming check.
            ArrayList listeners = (ArrayList) Session.getInstance().listeners;
            if (!listeners.contains(this)) {
                listeners.add(this);
            }

            if (imageView != null) {
                ImageRequestBuilder imageRequestBuilder = ImageLoader.getInstance().load(2131165390);
                imageRequestBuilder.deferred = true;
                imageRequestBuilder.noFade = true;
                imageRequestBuilder.options.fitCenter = true;
                imageRequestBuilder.into(imageView, callback);
            }
        } else {
            AppCompatImageView imageView = (AppCompatImageView) this.findViewById(2131230965);
            if (imageView != null) {
                // Without theming, the splash image depends on orientation, with one drawable for
                // landscape and another for everything else; onConfigurationChanged repeats this
                // choice on rotation.
                int resourceId = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2131165311 : 2131165312;
                ImageRequestBuilder imageRequestBuilder = ImageLoader.getInstance().load(resourceId);
                imageRequestBuilder.deferred = true;
                imageRequestBuilder.noFade = true;
                imageRequestBuilder.options.fitCenter = true;
                imageRequestBuilder.into(imageView, callback);
            }
        }
    }

    @Override // android.app.Activity
    public final void finish() {
        // Guarding on isFinishing makes repeated finish calls harmless.
        if (!isFinishing()) {
            super.finish();
        }
    }

    /**
     * Left empty so the back button cannot leave the loading screen.
     */
    @Override // android.app.Activity
    public final void onBackPressed() {
    }

    @Override // colors.ColorListener
    public final void applyThemeColors() {
        // Does nothing with theming off, or before onCreate has set contentLayout; otherwise a
        // type 1 ColorUpdater fades the background to the new primary color.
        if (!ThemeManager.getInstance().enabled || this.contentLayout == null) {
            return;
        }
        runOnUiThread(new ColorUpdater(this, 1));
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Only the unthemed, orientation-dependent image needs reloading here; this load passes no
        // callback and does not set deferred.
        if (!ThemeManager.getInstance().enabled) {
            AppCompatImageView imageView = (AppCompatImageView) this.findViewById(2131230965);
            if (imageView != null) {
                int resourceId = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2131165311 : 2131165312;
                ImageRequestBuilder imageRequestBuilder = ImageLoader.getInstance().load(resourceId);
                imageRequestBuilder.noFade = true;
                imageRequestBuilder.options.fitCenter = true;
                imageRequestBuilder.into(imageView, null);
            }
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // The fade is cancelled and dropped so it cannot keep animating a destroyed view.
        ObjectAnimator objectAnimator = this.colorAnimator;
        if (objectAnimator != null) {
            if (objectAnimator.isRunning()) {
                this.colorAnimator.cancel();
            }
            this.colorAnimator = null;
        }

        if (ThemeManager.getInstance().enabled) {
            ((ArrayList) Session.getInstance().listeners).remove(this);
        }

        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onStart() {
        super.onStart();

        // If a ColorUpdater has already set pendingUpdate, this first start completes the
        // handshake and fires onReady.
        if (!started) {
            started = true;
            if (pendingUpdate) {
                this.onReady();
            }
        }
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            PSCHelper.ACTIVITY().hideSystemUI(this);
        }
    }
}
