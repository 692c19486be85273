/*
 * Mutable holder for an index and two Node references.
 */
package header;

import node.Node;

public final class Holder {
    public int index;
    public Node first;
    public Node second;
}
