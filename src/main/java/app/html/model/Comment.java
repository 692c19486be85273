package app.html.model;

/**
 * Comment node that renders its text between HTML comment delimiters.
 */
public final class Comment extends Node {

	public String text;

	@Override
	public String toString() {
		return "<!--" + text + "-->";
	}
	
}
