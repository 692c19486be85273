/*
 * Holds one element of the parsed tree. Attributes keep the order in which they were first added,
 * and children keep the order of addChild calls. addChild links element children back to this
 * node, so a parser can climb from an open element to its ancestors through getParent.
 */
package app.html.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** An element of a parsed HTML tree: a lower-case name, its attributes and its children. */
public class ElementNode extends Node {
	public final String name;
	public final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
	public final List children = new ArrayList();
	public ElementNode parent;

	public ElementNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ElementNode getParent() {
		return parent;
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public boolean hasAttribute(String key) {
		return attributes.containsKey(key);
	}

	public void removeAttribute(String key) {
		attributes.remove(key);
	}

	public void addAttribute(String key, String value) {
		attributes.put(key, value);
	}

	/**
	 * Only element children get a parent link. Text nodes are stored without one, so the walk
	 * upward through getParent works only for elements.
	 */
	public void addChild(Node child) {
		if (child instanceof ElementNode) {
			((ElementNode) child).parent = this;
		}
		children.add(child);
	}
}
