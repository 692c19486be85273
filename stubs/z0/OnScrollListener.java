// Stand-in for androidx RecyclerView.OnScrollListener (z0.OnScrollListener, outside code).
package z0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnScrollListener {
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
