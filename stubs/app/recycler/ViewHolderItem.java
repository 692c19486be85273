// Stand-in for androidx GapWorker.Task (app.recycler.ViewHolderItem, outside code): a prefetch task.
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderItem {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int velocity;
    public int distance;
}
