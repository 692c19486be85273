/*
 * drawBackground runs once for each laid-out line of the span. Every line gets the left and right
 * edges, only a line starting at or before start gets the top edge, and only a line ending at or
 * after end gets the bottom, so the lines form one box. For start 10 and end 40, a line from 0 to
 * 15 draws the top and a line from 30 to 45 draws the bottom.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LineBackgroundSpan;

import app.html.style.StyleBuilder;

/** Draws a border around the lines of a block, in the renderer's border color. */
public final class BorderSpan implements LineBackgroundSpan {
	public final StyleBuilder style;
	public final int start;
	public final int end;
	public final int color;

	public BorderSpan(StyleBuilder style, int start, int end, int color) {
		this.style = style;
		this.start = start;
		this.end = end;
		this.color = color;
	}

	@Override
	public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
			CharSequence text, int lineStart, int lineEnd, int lineNumber) {
		// The paint is shared with the text drawing, so its color and style are restored before
		// returning.
		int oldColor = paint.getColor();
		Paint.Style oldStyle = paint.getStyle();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		boolean first = lineStart <= start;
		boolean last = lineEnd >= end;
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(right - 1, top, right - 1, bottom, paint);
		if (first) {
			canvas.drawLine(left, top, right, top, paint);
		}
		if (last) {
			canvas.drawLine(left, bottom - 1, right, bottom - 1, paint);
		}
		paint.setColor(oldColor);
		paint.setStyle(oldStyle);
	}
}
