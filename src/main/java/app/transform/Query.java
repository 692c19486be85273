/*
 * Holds children, elements, an HtmlUtils context and a name; toString returns the name, which may
 * be null.
 */
package app.transform;

import app.html.span.HtmlUtils;

import java.util.List;

public final class Query {
	public List children;
	public List elements;
	public HtmlUtils context;
	public String name;

	@Override
	public final String toString() {
		return this.name;
	}
}
