/*
 * Describes a parsed element: name, namespace, layout flags, and attribute, class and child
 * collections. reset, setDeep and finish each only recurse depth-first through childNodes, so
 * every element reached needs a non-null childNodes list holding only ElementInfo entries.
 */
package app.html.model;

import com.google.android.gms.internal.measurement.K1_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ElementInfo {

	public String name;
	public String namespace;
	public K1_2 options;
	public boolean selfClosing;
	public boolean closed;
	public boolean optional;
	public boolean inline;
	public HashSet attributes;
	public HashSet classes;
	public ArrayList childNodes;
	public Document owner;
	public boolean hidden;
	public int depth;
	public List children;
	
	public void reset() {
		for (ElementInfo child : (ArrayList<ElementInfo>) childNodes) {
			child.reset();
		}
	}
	
	public void setDeep(boolean inline) {
		for (ElementInfo child : (ArrayList<ElementInfo>) childNodes) {
			child.setDeep(inline);
		}
	}
	
	public void finish() {
		for (ElementInfo child : (ArrayList<ElementInfo>) childNodes) {
			child.finish();
		}
	}
}
