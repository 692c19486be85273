// Stand-in for androidx ViewDragHelper, as material's SideSheetBehavior holds it (outside code).
package sheet;

public class SideSheetDragHelper {
    public <T> T setState(Object a0) { return null; }
    public int edgeSize;
    public boolean settleCapturedViewAt(android.view.View view, int left, int top) { return false; }
    public boolean keepSettling() { return false; }
}
