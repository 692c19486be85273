package app.html.base;

/** Text of a parsed node as it is shown: kept as written, or with runs of white space collapsed. */
public final class HtmlEscaper {
	public static String escape(String text, boolean preserveWhitespace) {
		if (text == null || preserveWhitespace) {
			return text;
		}
		return text.replaceAll("[ \\t\\n\\r\\f]+", " ");
	}
}
