// Stand-in for menu.MenuModel (outside code).
package menu;

public class MenuModel {
}
