package render;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.html.model.ElementNode;
import app.html.style.StyleBuilder;
import app.html.style.StyleRange;
import app.transform.Filter;
import app.transform.Query;
import app.transform.Transform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Stack;

/** The state of one rendering: the spans set so far, the style ranges and the CSS rules read. */
public final class Session {
	public final HashSet cssRules = new LinkedHashSet();
	public final Stack spanStack = new Stack();
	private final ArrayList<Object[]> spans = new ArrayList<>();

	public void setSpan(int start, int end, Object span) {
		spans.add(new Object[] {span, start, end});
	}

	/** The style with the transforms of every CSS rule whose selectors all match the element. */
	public StyleBuilder resolveStyle(ElementNode node, StyleBuilder style) {
		StyleBuilder result = style;
		for (Object rule : cssRules) {
			Query query = (Query) rule;
			boolean matches = true;
			for (Object filter : query.elements) {
				matches &= ((Filter) filter).matches(node);
			}
			if (matches) {
				for (Object transform : query.children) {
					result = ((Transform) transform).apply(result, query.context);
				}
			}
		}
		return result;
	}

	/** Sets the style ranges, outer ones first, then the other spans, on the finished text. */
	public void applyTo(SpannableStringBuilder output) {
		while (!spanStack.isEmpty()) {
			((StyleRange) spanStack.pop()).apply(output);
		}
		for (Object[] span : spans) {
			int end = Math.min((Integer) span[2], output.length());
			int start = Math.min((Integer) span[1], end);
			output.setSpan(span[0], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
