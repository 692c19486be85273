// Stand-in for a material view that keeps its bottom/left/right insets (outside code).
package panel;

public class EdgeInsetsHolder {
    public Object bottomInset;
    public Object leftInset;
    public Object rightInset;
    public void applyInsets() { }
}
