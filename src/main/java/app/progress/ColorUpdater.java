/*
 * Runnable, posted to the UI thread, that colors a ProgressActivity's progress bar and content
 * background by writing the activity's fields directly, so it must run after onCreate has bound
 * the views. Type 0 applies the starting colors at once, shows the overlay and takes part in the
 * onReady handshake with onStart. Any other type fades the background to the theme's primary color
 * and retints the bar, which is what applyThemeColors posts when theme colors change.
 */
package app.progress;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import theme.ThemeColor;
import theme.ThemeManager;

import E.h;

final public class ColorUpdater implements Runnable {

    public final ProgressActivity activity;
    public final int type;

    public ColorUpdater(ProgressActivity progressActivity, int i) {
        this.type = i;
        this.activity = progressActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int tintColor;
        int backgroundColor;
        int currentColor;
        int type = this.type;
        ProgressActivity progressActivity = this.activity;
        switch (type) {
            // With theming on, the theme's primary color becomes the background and its secondary
            // color the bar tint; with theming off, two resource colors take those roles.
            case 0:
                ThemeColor themeColor = ThemeColor.SECONDARY;
                ThemeColor themeColor2 = ThemeColor.PRIMARY;
                if (ThemeManager.getInstance().enabled) {
                    backgroundColor = ThemeManager.getInstance().getColor(themeColor2);
                    tintColor = ThemeManager.getInstance().getColor(themeColor);
                } else {
                    tintColor = h.c(progressActivity, 2131034168);
                    backgroundColor = h.c(progressActivity, 2131034167);
                }
                progressActivity.progressBar.getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                progressActivity.progressBar.getProgressDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                progressActivity.contentLayout.setBackgroundColor(backgroundColor);
                // 0 is View.VISIBLE. Because pendingUpdate is set before started is checked,
                // onReady runs here if onStart already ran, and otherwise runs later from onStart.
                progressActivity.overlay.setVisibility(0);
                progressActivity.pendingUpdate = true;
                if (progressActivity.started) {
                    progressActivity.onReady();
                    return;
                }
                return;
            default:
                // A null background falls back to opaque black (-16777216 is 0xFF000000), so the
                // first fade starts from black.
                ColorDrawable colorDrawable = (ColorDrawable) progressActivity.contentLayout.getBackground();
                ThemeColor themeColor3 = ThemeColor.SECONDARY;
                ThemeColor themeColor4 = ThemeColor.PRIMARY;
                int targetColor = ThemeManager.getInstance().getColor(themeColor4);
                if (colorDrawable != null) {
                    currentColor = colorDrawable.getColor();
                } else {
                    currentColor = -16777216;
                }
                int barColor = ThemeManager.getInstance().getColor(themeColor3);
                // Any fade still running is cancelled so two animators never write backgroundColor
                // at once; the new fade starts from whatever color the old one had reached.
                Animator animator = progressActivity.colorAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                // ObjectAnimator calls setBackgroundColor on each frame, and ArgbEvaluator blends
                // each color channel over the 600 ms.
                progressActivity.colorAnimator = ObjectAnimator.ofObject(progressActivity.contentLayout, "backgroundColor", new ArgbEvaluator(), Integer.valueOf(currentColor), Integer.valueOf(targetColor));
                progressActivity.colorAnimator.setDuration(600L);
                progressActivity.colorAnimator.start();
                ProgressBar progressBar = progressActivity.progressBar;
                if (progressBar != null) {
                    progressBar.getIndeterminateDrawable().setColorFilter(barColor, PorterDuff.Mode.SRC_IN);
                    progressActivity.progressBar.getProgressDrawable().setColorFilter(barColor, PorterDuff.Mode.SRC_IN);
                    return;
                }
                return;
        }
    }
}
