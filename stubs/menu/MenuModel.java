// Stand-in for androidx appcompat's MenuBuilder, as its Callback receives it (outside code).
package menu;

public class MenuModel {
}
