/*
 * Indents a list item by 40 pixels and draws its bullet, or "n." for a positive number, inside
 * that margin.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/** Indents a list item and draws its bullet, or its number in an ordered list. */
public final class ListItemSpan implements LeadingMarginSpan {
	private static final int INDENT = 40;
	private final int number;

	public ListItemSpan() {
		this(-1);
	}

	public ListItemSpan(int number) {
		this.number = number;
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return INDENT;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
			CharSequence text, int start, int end, boolean first, Layout layout) {
		// Only the item's first line gets the label; wrapped lines stay indented but unmarked.
		if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
			return;
		}
		String label = number > 0 ? number + "." : "\u2022";
		float width = p.measureText(label);
		// Left to right, x 0 and a 10-pixel label give 22, so the label ends 8 pixels short of the
		// text.
		c.drawText(label, dir > 0 ? x + INDENT - width - 8 : x - INDENT + 8, baseline, p);
	}
}
