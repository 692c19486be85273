// Stand-in for Glide's ResourceRecycler callback (outside code).
package pool;

public interface Recycler {
    void recycle(Object item);
}
