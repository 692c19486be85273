// Stand-in for the vertical pager library's page change listener (outside code): told of the page the
// pager settles on.
package verticalpager;

public interface OnLayerChangeListener {
    void setLayer(int index);
}
