/*
 * Mutable parsing state: element pointers, table and body flags, and working collections.
 * openElements keeps insertion order without duplicates. sortedTags needs mutually comparable
 * entries. Transient members are skipped by serialization.
 */
package app.html.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Stack;
import java.util.TreeSet;

public final class ParseState {
	
	public ElementNode head;
	public ElementNode tail;
	public ElementNode current;
	public ElementNode parent;
	public HashSet selectors;

	public boolean inTable = false;
	public boolean inBody = false;

	public final LinkedHashSet openElements = new LinkedHashSet();
	public final TreeSet sortedTags = new TreeSet();

	public final transient Stack stack = new Stack();
	public HashSet pending = new HashSet();
	public final HashSet seen = new HashSet();
	public final transient Stack scopeStack = new Stack();
	public final transient HashMap cache = new HashMap();
}
