// Stand-in for callbacks.ViewItem (outside code).
package callbacks;

public class ViewItem {
}
