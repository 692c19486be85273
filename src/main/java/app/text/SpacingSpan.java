package app.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/** Sets the height of the lines it covers: a factor of the font's height (Float) or pixels (Integer). */
public final class SpacingSpan implements LineHeightSpan {
	private final Float factor;
	private final Integer pixels;

	public SpacingSpan(Float factor) {
		this.factor = factor;
		this.pixels = null;
	}

	public SpacingSpan(Integer pixels) {
		this.factor = null;
		this.pixels = pixels;
	}

	@Override
	public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
		int height = fm.descent - fm.ascent;
		int target = pixels != null ? pixels : Math.round(height * factor);
		if (target <= 0 || height <= 0) {
			return;
		}
		fm.descent = fm.ascent + target;
		fm.bottom = fm.descent;
	}
}
