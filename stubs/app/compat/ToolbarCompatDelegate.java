// Stand-in for appcompat ActionBarDrawerToggle.ToolbarCompatDelegate (outside code): the toolbar's
// navigation button is the indicator.
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

public class ToolbarCompatDelegate implements ToggleDelegate {
    public final Toolbar toolbar;
    public final Drawable defaultUpIndicator;
    public final CharSequence defaultContentDescription;

    public ToolbarCompatDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.defaultUpIndicator = toolbar.getNavigationIcon();
        this.defaultContentDescription = toolbar.getNavigationContentDescription();
    }

    @Override
    public Context getContext() {
        return toolbar.getContext();
    }

    @Override
    public Drawable getUpIndicator() {
        return defaultUpIndicator;
    }

    @Override
    public void setDescription(int resId) {
        if (resId == 0) {
            toolbar.setNavigationContentDescription(defaultContentDescription);
        } else {
            toolbar.setNavigationContentDescription(resId);
        }
    }

    @Override
    public boolean isIndicatorVisible() {
        return true;
    }

    @Override
    public void setUpIndicator(Drawable drawable, int contentDescriptionRes) {
        toolbar.setNavigationIcon(drawable);
        setDescription(contentDescriptionRes);
    }
}
