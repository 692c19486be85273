package app.html.base;

import android.graphics.Typeface;

/** A font family of the rich-text renderer: its name and typeface. */
public final class Metrics {
	public final String name;
	public final Typeface typeface;

	public Metrics(String name, Typeface typeface) {
		this.name = name;
		this.typeface = typeface;
	}
}
