/*
 * Closing-tag token: addAttribute is ignored, and toString puts endtoken before the text.
 */
package app.html.model;

public final class EndToken extends Tag {

	public EndToken(String oldString) {
		super(oldString == null ? null : oldString);
	}
	
	@Override
	public void addAttribute(String name, String value) {
		// Do nothing
	}
	
	@Override
	public String toString() {
		return "endtoken" + text;
	}

}
