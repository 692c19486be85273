// Stand-in for a library sort key (app.sorting.SortKey, outside code).
package app.sorting;

public class SortKey {
    public int order;
}
