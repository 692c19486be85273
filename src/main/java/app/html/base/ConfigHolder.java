/*
 * Caches one Metrics per family name: getTypeface strips a pair of surrounding quotes, prefers a
 * face from Registry.cache and otherwise asks the system for the family by name.
 */
package app.html.base;

import android.graphics.Typeface;

import app.bridge.Registry;

import java.util.HashMap;

/** Resolves font families by name: the publication's loaded faces first, then the system's. */
public final class ConfigHolder {
	private final HashMap<String, Metrics> families = new HashMap<>();
	private final Metrics defaultMetrics = new Metrics("sans-serif", Typeface.SANS_SERIF);
	private final Metrics monospace = new Metrics("monospace", Typeface.MONOSPACE);

	public Metrics getMetrics() {
		return monospace;
	}

	public Metrics getDefaultMetrics() {
		return defaultMetrics;
	}

	public Metrics getTypeface(String name) {
		if (name == null) {
			return defaultMetrics;
		}
		String key = name.trim();
		// Drops the first and last characters when the first is a quote, so "'My Font'" becomes
		// "My Font"; the last character itself is not checked.
		if (key.length() > 1 && (key.charAt(0) == '\'' || key.charAt(0) == '"')) {
			key = key.substring(1, key.length() - 1);
		}
		Metrics metrics = families.get(key);
		if (metrics == null) {
			Typeface typeface = (Typeface) Registry.cache.get(key);
			// The result is cached under the stripped name, system fallback included, so a face
			// added to Registry.cache later under that name is not picked up.
			metrics = new Metrics(key, typeface != null ? typeface : Typeface.create(key, Typeface.NORMAL));
			families.put(key, metrics);
		}
		return metrics;
	}
}
