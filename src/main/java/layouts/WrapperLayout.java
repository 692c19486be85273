package layouts;

import android.widget.FrameLayout;

import app.media.PagedListView;

/** The item view of a page list: it holds one page, inside its margins. */
public class WrapperLayout extends FrameLayout {
    public final PagedListView owner;

    public WrapperLayout(PagedListView owner) {
        super(owner.getContext());
        this.owner = owner;
    }
}
