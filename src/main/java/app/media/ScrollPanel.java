/*
 * Runnable that builds, refreshes or tears down the recycler of a PagedListView, choosing the work
 * by its action value.
 */
package app.media;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import widgets.PlayerRecyclerView;

/**
 * Work for a PagedListView, chosen by action. Action 0 builds the recycler, layout manager,
 * adapter and smooth scroller. Action 1 calls owner.adapter.a.b(). Any other value tears the
 * recycler down.
 */
public final class ScrollPanel implements Runnable
{
    public final int action;
    public final PagedListView owner;

    public ScrollPanel(PagedListView owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:
            {
                PagedListView panelView = owner;
                boolean isHorizontal = panelView.isHorizontal();

                // Fresh recycler with no z index and zero offsets, filling the panel (-1 is
                // MATCH_PARENT).
                PlayerRecyclerView recycler = new PlayerRecyclerView(panelView.getContext(), null);
                recycler.zIndex = null;
                recycler.offsetX = 0.0f;
                recycler.offsetY = 0.0f;
                panelView.recycler = recycler;
                recycler.setViewHolder(panelView);
                panelView.recycler.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

                // Only the scroll bar of the scrolling axis is enabled.
                if ((boolean)panelView.data.get("isScrollBar"))
                {
                    if (isHorizontal)
                    {
                        panelView.recycler.setHorizontalScrollBarEnabled(true);
                    }
                    else
                    {
                        panelView.recycler.setVerticalScrollBarEnabled(true);
                    }
                }

                panelView.recycler.k(new ScrollListener(0, this));

                // "wrap" picks a two-span PanelLayoutManager, whose orientation value is 2 for
                // horizontal and 0 for vertical; otherwise a PlayerLayoutManager with the
                // LinearLayoutManager values 0 (horizontal) and 1 (vertical) is used.
                if ((boolean)panelView.data.get("wrap"))
                {
                    PanelLayoutManager panelLayoutManager = new PanelLayoutManager(this, panelView.getContext());
                    panelView.handler = panelLayoutManager;

                    if (isHorizontal)
                    {
                        panelLayoutManager.setOrientation(2);
                    }
                    else
                    {
                        panelLayoutManager.setOrientation(0);
                    }

                    panelView.handler.configure();
                    PanelLayoutManager pl = panelView.handler;

                    // applyState runs only when the state actually changes to 3.
                    if (pl.state != 3)
                    {
                        pl.state = 3;
                        pl.applyState();
                    }

                    panelView.handler.setSpanCount(2);
                    panelView.recycler.setLayoutManager(panelView.handler);
                }
                else
                {
                    panelView.getContext();
                    PlayerLayoutManager layoutManager = new PlayerLayoutManager(this, isHorizontal ? 0 : 1);
                    panelView.recycler.setLayoutManager(layoutManager);
                }

                ArrayList arrayList = panelView.pages;
                // The adapter is built over the panel's pages list and must be set after the
                // layout manager.
                panelView.adapter = new PageAdapter(0, panelView, arrayList);
                panelView.recycler.setAdapter(panelView.adapter);
                panelView.addView(panelView.recycler);

                Context context = panelView.getContext();
                // Every programmatic scroll lasts 400; mode -1 is not 1234, so positioning comes
                // from the base scroller and the snap preference is -1.
                CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(context);
                centerSmoothScroller.fixedSize = 400;
                centerSmoothScroller.mode = -1;
                panelView.presenter = centerSmoothScroller;

                return;
            }

            case 1:
            {
                owner.adapter.a.b();

                return;
            }

            default:
            {

                PagedListView PagedListView = owner;

                RecyclerView recyclerView = PagedListView.recycler;

                // No recycler means no teardown, so a second call does nothing.
                if (recyclerView != null)
                {
                    ArrayList arrayList = recyclerView.x0;

                    if (arrayList != null)
                    {
                        arrayList.clear();
                    }

                    // The adapter is detached before the recycler is removed from the panel and
                    // its references cleared.
                    PagedListView.adapter = null;

                    PagedListView.recycler.setAdapter(null);
                    PagedListView.removeView(PagedListView.recycler);
                    PagedListView.recycler.removeAllViews();
                    PagedListView.recycler = null;
                    PagedListView.handler = null;
                }

                return;
            }
        }
    }
}
