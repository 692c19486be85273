/*
 * Applies theme values to a publication card: the card's corner radius, a grey-tinted cancel icon,
 * the primary color on the progress bar and the accent color on the action button.
 */
package app.qualaren;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import theme.ThemeColor;
import theme.ThemeDimension;
import theme.ThemeManager;

import com.dratazo.viewer.R;

public final class ThemeApplyRunnable implements Runnable {
    public final PublicationViewHolder holder;

    public ThemeApplyRunnable(PublicationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final ThemeColor color = ThemeColor.PRIMARY;
        final int primaryColor = ThemeManager.getInstance().getColor(color);
        final int closeXDrawableId = R.drawable.p_s_ic_publication_cancel_download;
        final Drawable icon = com.dratazo.sdk.external.PSCHelper.RESOURCE().getDrawable(closeXDrawableId);
        final ThemeManager themeManager = ThemeManager.getInstance();
        final ThemeDimension thumbProjectRadius = ThemeDimension.THUMB_PROJECT_RADIUS;
        // The radius is stored as a boxed Float in the theme's dimension map and is unboxed here.
        final float thumbRadius = (Float) themeManager.dimensions.get(thumbProjectRadius);
        // A negative radius leaves the card's own corner radius unchanged.
        if (thumbRadius >= 0.0F) {
            holder.card.setRadius(thumbRadius);
        }
        final String disabledColor = "#CCCCCC";
        // The cancel icon gets a fixed grey that does not depend on the theme.
        final Drawable newIcon = com.dratazo.sdk.external.PSCHelper.RESOURCE().colorDrawable(icon, Color.parseColor(disabledColor));
        holder.cancelIcon.setImageDrawable(newIcon);
        // Both the bar and its spinning segment use the primary color.
        holder.progressBar.setBarColor(primaryColor);
        holder.progressBar.setSpinBarColor(primaryColor);
        final ThemeColor color2 = ThemeColor.ACCENT;
        final int accentColor = ThemeManager.getInstance().getColor(color2);
        holder.actionButton.setBackgroundColor(accentColor);
    }
}
