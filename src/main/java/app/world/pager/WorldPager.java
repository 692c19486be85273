/*
 * Pages through worlds held in a PublicationSession. A position indexes the settings'
 * "viewFolderIds" list, and the folder ID found there keys a "worldIds" list whose first entry is
 * the world ID. The PagerControl methods read and move the position through that lookup. clear
 * detaches the listener and host and drops the session, after which lookups return null.
 * hitTestScrollable walks the view tree to find whether a point lies over content that can still
 * scroll horizontally.
 */
package app.world.pager;

import app.media.HorizontalSwipePager;
import app.media.LayerChangeListener;
import app.media.VerticalSwipePager;
import app.publication.PublicationSession;

import H0.i_2;

import cache.ResourceCache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import scroll.NestedScrollChild;
import scroll.NestedScrollTarget;

import control.PagerControl;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public final class WorldPager extends i_2 implements PagerControl {
    public int currentPosition;
    public WorldHost pagerAdapter;
    public PublicationSession worldData;
    public LayerChangeListener pageChangeListener;
    public int flags;
    public int mode;
    public int pendingCount;

    @Override
    public final void resetPage() {
        LayerChangeListener listener = pageChangeListener;
        if (listener != null) listener.a(0);
    }

    @Override
    public final void clear() {
        LayerChangeListener listener = pageChangeListener;
        // The listener is taken out of the inherited listener list and the host's back-reference
        // is cleared, so neither keeps calling into nor pointing at this pager.
        if (listener != null && pageChangeListeners != null) pageChangeListeners.remove(listener);
        WorldHost h = pagerAdapter;
        if (h != null) h.pager = null;
        pagerAdapter = null;
        pageChangeListener = null;
        worldData = null;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public String getCurrentWorldId() {
        return getWorldIdAt(currentPosition);
    }

    @Override
    public void setCurrentPosition(int position) {
        setCurrentItem(position, false);
    }

    public final String getWorldIdAt(int index) {
        if (worldData == null || worldData.settings == null) return null;
        ArrayList<String> viewFolderIds = (ArrayList<String>)worldData.settings.get("viewFolderIds");
        Map<String, ArrayList<String>> worldIds = (Map<String, ArrayList<String>>)worldData.settings.get("worldIds");
        // For example, index 1 with viewFolderIds ["a", "b"] and worldIds {"b": ["w7", "w8"]}
        // gives "w7"; the index must lie within viewFolderIds.
        return worldIds.get(viewFolderIds.get(index)).get(0);
    }

    // Looks for an enabled child under (x, y), or the view itself, that can scroll horizontally in the given direction.
    @Override
    public final boolean hitTestScrollable(int slop, int x, int y, View view, boolean canScrollH) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)view;
            int sx = view.getScrollX();
            int sy = view.getScrollY();
            // Children are tested from the last index down, so the child drawn on top by default
            // gets the point first.
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                View child = vg.getChildAt(i);
                boolean visit;
                // Scroll containers that are disabled or inactive, and swipe pagers with swiping
                // turned off, are skipped, so content inside them cannot claim the gesture.
                if (child instanceof NestedScrollChild) {
                    NestedScrollChild n = (NestedScrollChild)child;
                    visit = n.enabled && n.active;
                } else if (child instanceof NestedScrollTarget) {
                    NestedScrollTarget n = (NestedScrollTarget)child;
                    visit = n.enabled && n.active;
                } else if (child instanceof HorizontalSwipePager) {
                    visit = ((HorizontalSwipePager)child).isSwipeEnabled();
                } else if (child instanceof VerticalSwipePager) {
                    visit = ((VerticalSwipePager)child).isSwipeEnabled();
                } else {
                    visit = true;
                }
                if (visit) {
                    // The parent's scroll offset is added here, and the recursion then subtracts
                    // the child's position (its left and top plus its translation, as elements are
                    // placed). For example, x 10, scrollX 100 and x position 90 give 20.
                    int ax = x + sx;
                    // Bounds are half-open: a point at exactly getX() plus the width lies outside
                    // the child.
                    if (ax >= child.getX() && ax < child.getX() + child.getWidth()) {
                        int ay = y + sy;
                        if (ay >= child.getY() && ay < child.getY() + child.getHeight()
                                && hitTestScrollable(slop, ax - (int) child.getX(), ay - (int) child.getY(), child, true))
                            return true;
                    }
                }
            }
        }
        // The view itself counts only when canScrollH is set, which each recursive call passes as
        // true. Under View.canScrollHorizontally, a positive slop becomes a check for content to
        // the left.
        if (canScrollH) {
            WeakHashMap cache = ResourceCache.entries;
            return view.canScrollHorizontally(-slop);
        }
        return false;
    }

    public WorldPager(Context context) {
        super(context);
    }
}
