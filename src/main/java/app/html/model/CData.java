package app.html.model;

/**
 * Text node whose toString wraps its text in CDATA markers hidden inside slash-star comments.
 */
public final class CData extends TextNode {

	public CData(String text) {
		super(text);
	}
	
	@Override
	public String getText() {
		return text;
	}
	
	@Override
	public String toString() {
		return "/*<![CDATA[*/" + text + "/*]]>*/";
	}

}
