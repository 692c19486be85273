package app.html.model;

/** A node of a parsed HTML tree. */
public abstract class Node {
}
