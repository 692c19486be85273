// Stand-in for a RecyclerView item with an adapter position (app.recycler.PosItem, outside code).
package app.recycler;

public class PosItem {
    public int position;
}
