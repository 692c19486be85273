package app.text;

import android.text.style.TypefaceSpan;

import app.html.base.Metrics;

/** Sets the font family of the text it covers. */
public final class MetricsSpan extends TypefaceSpan {
	public MetricsSpan(Metrics metrics) {
		super(metrics.typeface);
	}
}
