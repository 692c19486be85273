package node;

/** A node of a two-way link: the holder's first and second ends. */
public final class Node {
    public Node previous;
    public Node next;
    public Object value;
}
