// Stand-in for a library list item ordered by position (app.ordering.OrderItem, outside code).
package app.ordering;

public class OrderItem {
    public int order;
}
