// Stand-in for androidx appcompat's MenuBuilder (close, performItemAction) (outside code).
package menus;

public class ItemMenu {
    public void close(boolean all) { }
    public <T> T performItemAction(Object a0, Object a1, Object a2) { return null; }
}
