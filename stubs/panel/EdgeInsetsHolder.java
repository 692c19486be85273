// Stand-in for panel.EdgeInsetsHolder (outside code).
package panel;

public class EdgeInsetsHolder {
    public Object bottomInset;
    public Object leftInset;
    public Object rightInset;
    public void applyInsets() { }
}
