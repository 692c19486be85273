// Stand-in for drawer.DrawerSettle (outside code).
package drawer;

public class DrawerSettle {
    public sheet.SideSheetDragHelper dragHelper;
    public int gravity;
    public androidx.drawerlayout.widget.DrawerLayout drawerLayout;
}
