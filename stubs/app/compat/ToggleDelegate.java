// Stand-in for appcompat ActionBarDrawerToggle.Delegate (outside code).
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ToggleDelegate {
    Context getContext();

    Drawable getUpIndicator();

    void setDescription(int resId);

    boolean isIndicatorVisible();

    void setUpIndicator(Drawable drawable, int contentDescriptionRes);
}
