// Stand-in for material ClearTextEndIconDelegate (outside code).
package endicon;

public class ClearIconDelegate {
    public void setIconShown(boolean shown) { }
}
