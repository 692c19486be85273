package app.css.parser;

import java.util.ArrayList;

/** One CSS rule: its selector and its property/value pairs in order. */
public final class CssDeclaration {
	public final String selector;
	public final ArrayList<String[]> properties = new ArrayList<>();

	public CssDeclaration(String selector) {
		this.selector = selector;
	}
}
