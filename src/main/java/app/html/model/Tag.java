package app.html.model;

/** A start tag token: its name in text and the attributes read with it. */
public class Tag extends ElementNode {
	public final String text;

	public Tag(String text) {
		super(text == null ? null : text.toLowerCase(java.util.Locale.ROOT));
		this.text = text;
	}
}
