/*
 * Serves the world pager's pages: the count comes from the settings' "viewFolderIds", d builds a
 * WorldFragment for a position and adds it through the fragment manager, a removes it, and e
 * matches a page view to its fragment.
 */
package app.world.pager;

import android.view.View;
import android.view.ViewGroup;

import H0.a_2;
import h0.M_2;

import java.util.ArrayList;

/**
 * The pager adapter of the worlds: one WorldFragment per view folder, showing the folder's first
 * world, added to the screen's fragment manager while its page is kept.
 */
public final class WorldHost extends a_2 {
    public WorldPager pager;
    public final M_2 fragmentManager;
    public final WorldPager control;

    public WorldHost(WorldPager pager, M_2 fragmentManager, WorldPager control) {
        this.pager = pager;
        this.fragmentManager = fragmentManager;
        this.control = control;
    }

    @Override
    public final int c() {
        // Any missing link in this chain gives zero pages rather than a null dereference.
        if (pager == null || pager.worldData == null || pager.worldData.settings == null) {
            return 0;
        }
        ArrayList viewFolderIds = (ArrayList) pager.worldData.settings.get("viewFolderIds");
        return viewFolderIds == null ? 0 : viewFolderIds.size();
    }

    @Override
    public final Object d(ViewGroup container, int position) {
        WorldFragment fragment = new WorldFragment();
        fragment.uiManager = pager.worldData.manager;
        // The world id is also passed to the fragment manager's add, alongside View.NO_ID.
        fragment.worldId = pager.getWorldIdAt(position);
        fragment.worldPager = control;
        fragmentManager.add(fragment, View.NO_ID, fragment.worldId, container);
        return fragment;
    }

    @Override
    public final void a(int position, ViewGroup container, Object object) {
        fragmentManager.remove((WorldFragment) object);
    }

    @Override
    public final boolean e(View view, Object object) {
        // A view belongs to the fragment only when it is the very view that fragment returned.
        return ((WorldFragment) object).getView() == view;
    }
}
