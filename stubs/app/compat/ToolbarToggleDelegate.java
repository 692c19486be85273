// Stand-in for appcompat's delegate-provided drawer toggle delegate (outside code).
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ToolbarToggleDelegate implements ToggleDelegate {
    public final ToggleDelegate delegate;

    public ToolbarToggleDelegate(ActionBarImpl impl) {
        this.delegate = impl.getDrawerToggleDelegate();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public Drawable getUpIndicator() {
        return delegate.getUpIndicator();
    }

    @Override
    public void setDescription(int resId) {
        delegate.setDescription(resId);
    }

    @Override
    public boolean isIndicatorVisible() {
        return delegate.isIndicatorVisible();
    }

    @Override
    public void setUpIndicator(Drawable drawable, int contentDescriptionRes) {
        delegate.setUpIndicator(drawable, contentDescriptionRes);
    }
}
