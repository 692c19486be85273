package app.text;

/** Joins of a few parts into a string, as the scripts and paths of the app are built. */
public final class StringUtils {
	public static String concat(StringBuilder builder, Object middle, Object end) {
		return builder.append(middle).append(end).toString();
	}

	public static String concat(String start, String end) {
		return start + end;
	}

	public static String build(StringBuilder builder, Object middle, Object end) {
		return concat(builder, middle, end);
	}

	/** The text up to the end of the last marker; all of it when the marker is absent. */
	public static String stripAfter(String text, String marker) {
		int index = text.lastIndexOf(marker);
		return index < 0 ? text : text.substring(0, index + marker.length());
	}
}
