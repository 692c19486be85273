/*
 * Turns one StyleBuilder into standard Android spans over start to end of a finished
 * SpannableStringBuilder. apply clamps the end to the text length and adds one span for each
 * feature the style sets: typeface, bold and italic, underline, absolute size, text and background
 * colour, and alignment.
 */
package app.html.style;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import app.html.base.Metrics;

/** A style over a range of the output, turned into spans once the whole text is rendered. */
public final class StyleRange {
	public Metrics metrics;
	public StyleBuilder style;
	public int start;
	public int end;

	public void apply(SpannableStringBuilder output) {
		// The end is clamped to the text length. A null style, or a range that is empty after
		// clamping, adds nothing.
		int to = Math.min(end, output.length());
		if (style == null || start >= to) {
			return;
		}
		if (style.metrics != null && style.metrics.typeface != null) {
			set(output, new TypefaceSpan(style.metrics.typeface), to);
		}
		// Weight 1 and flag bit 1 combine into a single StyleSpan of BOLD | ITALIC.
		int typefaceStyle = (style.weight == 1 ? Typeface.BOLD : 0) | ((style.flags & 1) != 0 ? Typeface.ITALIC : 0);
		if (typefaceStyle != 0) {
			set(output, new StyleSpan(typefaceStyle), to);
		}
		if ((style.flags & 2) != 0) {
			set(output, new UnderlineSpan(), to);
		}
		if (style.spacing > 0) {
			set(output, new AbsoluteSizeSpan(style.spacing), to);
		}
		// Only an Integer value becomes a colour span; any other value kind is skipped.
		if (style.color != null && style.color.value instanceof Integer) {
			set(output, new ForegroundColorSpan((Integer) style.color.value), to);
		}
		if (style.background != null && style.background.value instanceof Integer) {
			set(output, new BackgroundColorSpan((Integer) style.background.value), to);
		}
		if (style.alignment != 0) {
			// 2 maps to centre and 3 to the opposite edge; any other non-zero value maps to normal
			// alignment.
			Layout.Alignment alignment = style.alignment == 2 ? Layout.Alignment.ALIGN_CENTER
					: style.alignment == 3 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
			set(output, new AlignmentSpan.Standard(alignment), to);
		}
	}

	private void set(SpannableStringBuilder output, Object span, int to) {
		// With exclusive bounds, text inserted later at either edge is not covered by the span.
		output.setSpan(span, start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
