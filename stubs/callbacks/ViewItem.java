// Stand-in for a material list item, as its listener receives it (outside code).
package callbacks;

public class ViewItem {
}
