package app.html.base;

import android.text.SpannableStringBuilder;

import app.html.model.ElementNode;
import app.html.span.HtmlUtils;
import render.Session;

/** Renders one kind of tag into spans; the base renders nothing. */
public class ConfigurableHandler {
	public HtmlUtils context;

	/** Called after the children of the element were rendered into [start, end). */
	public void render(ElementNode elementNode, SpannableStringBuilder output, int start, int end, Session session) {
	}

	/** Called before the children of the element are rendered. */
	public void appendBlock(ElementNode elementNode, SpannableStringBuilder output, Session session) {
	}

	/** True when the handler reads the element's children itself, so they are not rendered as text. */
	public boolean isBlockElement() {
		return false;
	}

	public void setContext(HtmlUtils context) {
		this.context = context;
	}

	public void appendNewline(SpannableStringBuilder output) {
		output.append('\n');
	}
}
