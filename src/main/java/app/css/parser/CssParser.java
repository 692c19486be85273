/*
 * Splits a style sheet into one CssDeclaration per selector: comments are removed, then each brace
 * block is paired with the text before it.
 */
package app.css.parser;

import java.util.ArrayList;

/** Reads the rules of a style sheet: "selector, selector { property: value; ... }". */
public final class CssParser {
	public static ArrayList<CssDeclaration> parse(String source) {
		ArrayList<CssDeclaration> result = new ArrayList<>();
		// Comments go first, so braces inside them do not split rules.
		String css = source.replaceAll("(?s)/\\*.*?\\*/", "");
		int position = 0;
		while (true) {
			int open = css.indexOf('{', position);
			int close = open < 0 ? -1 : css.indexOf('}', open);
			// Stops at the first '{' with no later '}', dropping the text after it.
			if (close < 0) {
				return result;
			}
			String body = css.substring(open + 1, close);
			// Each comma-separated selector gets its own declaration with the same properties; "@"
			// selectors are skipped, but their text up to the first '}' is consumed.
			for (String selector : css.substring(position, open).split(",")) {
				if (selector.trim().isEmpty() || selector.trim().startsWith("@")) {
					continue;
				}
				CssDeclaration declaration = new CssDeclaration(selector.trim());
				for (String entry : body.split(";")) {
					int colon = entry.indexOf(':');
					// Entries with no name are dropped; the value keeps later colons, and only
					// names are lowercased.
					if (colon > 0) {
						declaration.properties.add(new String[] {entry.substring(0, colon).trim().toLowerCase(),
								entry.substring(colon + 1).trim()});
					}
				}
				result.add(declaration);
			}
			position = close + 1;
		}
	}
}
