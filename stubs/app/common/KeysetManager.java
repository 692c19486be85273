// Stand-in for a merged class of the appcompat copy (outside code); kind 14 is
// ActionBarDrawerToggle's framework action bar delegate of an activity.
package app.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import app.compat.ToggleDelegate;

public class KeysetManager implements ToggleDelegate {
    public final int kind;
    public final Activity activity;

    public KeysetManager(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public Drawable getUpIndicator() {
        TypedArray a = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator},
                android.R.attr.actionBarStyle, 0);
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    @Override
    public void setDescription(int resId) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(resId);
        }
    }

    @Override
    public boolean isIndicatorVisible() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Override
    public void setUpIndicator(Drawable drawable, int contentDescriptionRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(contentDescriptionRes);
        }
    }
}
