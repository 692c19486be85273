// Stand-in for androidx DrawerLayout's drag callback peek runnable (drag helper, gravity) (outside code).
package drawer;

public class DrawerSettle {
    public sheet.SideSheetDragHelper dragHelper;
    public int gravity;
    public androidx.drawerlayout.widget.DrawerLayout drawerLayout;
}
