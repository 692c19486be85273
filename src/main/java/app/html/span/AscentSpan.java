package app.html.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.LineHeightSpan;

/**A span that sets the ascent ({@link #ascent}) of the entire line to
    * which it applies and removes its descent. */
public final class AscentSpan implements LineHeightSpan.WithDensity {
  public final int ascent;

  public AscentSpan(int ascent) { this.ascent = ascent; }

  @Override
  public final void chooseHeight(
      CharSequence text,
      int start,
      int end,
      int spanstartv,
      int lineHeight,
      Paint.FontMetricsInt fm) {
    // Delegates with a null paint, since the paint is not read.
    chooseHeight(text, start, end, spanstartv, lineHeight, fm, null);
  }

  @Override
  public final void chooseHeight(
      CharSequence text,
      int start,
      int end,
      int spanstartv,
      int v,
      Paint.FontMetricsInt fm,
      TextPaint paint) {
    // the line only covers the given ascent above the baseline
    fm.ascent = -ascent;
    // Nothing below the baseline; e.g. ascent 12 gives fm.ascent -12 and descent 0, a 12-pixel
    // span.
    fm.descent = 0;
  }
}
