// Stand-in for androidx DrawerLayout.LayoutParams (isPeeking) (outside code).
package drawer;

public class DrawerParams extends android.view.ViewGroup.MarginLayoutParams {
    public DrawerParams() { super(0, 0); }
    public Object isPeeking;
}
