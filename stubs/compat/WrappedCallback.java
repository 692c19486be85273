// Stand-in for androidx TextViewCompat's ActionMode callback wrapper (compat.WrappedCallback,
// outside code): hands every call to the delegate.
package compat;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class WrappedCallback implements ActionMode.Callback {
    public final ActionMode.Callback delegate;
    public final TextView textView;

    public WrappedCallback(ActionMode.Callback delegate, TextView textView) {
        this.delegate = delegate;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return delegate.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Hands the menu on as is, unlike TextViewCompat's wrapper, which first rebuilds the
        // text-processing menu items.
        return delegate.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return delegate.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        delegate.onDestroyActionMode(mode);
    }
}
