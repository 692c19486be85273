package widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.media.PagedListView;

import lists.PageItemAnimator;

/** The list of a page list element: its owner, its item animations and its stacking and offset. */
public class PlayerRecyclerView extends RecyclerView {
    public Integer zIndex;
    public float offsetX;
    public float offsetY;
    public PagedListView owner;
    private final PageItemAnimator itemAnimator = new PageItemAnimator();

    public PlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHolder(PagedListView owner) {
        this.owner = owner;
    }

    public PageItemAnimator getItemAnimator() {
        return itemAnimator;
    }
}
