package tasks;

import app.publications.PublicationsReloadTask;

import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import app.home.ReloadCallback;

/**
 * Work on the publication list: 0 and 1 come after a publication was displayed (or failed to be)
 * and refresh the cells, 2 reloads the list, 3 applies the theme colours again.
 */
public final class FragmentTask implements Runnable {
    public final PublicationsListFragment fragment;
    public final int kind;

    public FragmentTask(PublicationsListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.adapter == null) {
            return;
        }
        switch (kind) {
            case 2:
                new PublicationsReloadTask(fragment.adapter, new ReloadCallback(fragment)).run();
                return;
            case 3:
                fragment.progressBar.getIndeterminateDrawable().setColorFilter(
                        theme.ThemeManager.getInstance().getColor(theme.ThemeColor.ACCENT), android.graphics.PorterDuff.Mode.SRC_IN);
                fragment.adapter.a.b();
                return;
            default:
                fragment.adapter.a.b();
        }
    }
}
