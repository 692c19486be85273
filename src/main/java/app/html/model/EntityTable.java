package app.html.model;

import java.util.HashMap;

/** The named character references that the rich text uses. */
public final class EntityTable {
	public static final EntityTable INSTANCE = new EntityTable();

	private final HashMap<String, Entity> byName = new HashMap<>();
	private final HashMap<Integer, Entity> byCode = new HashMap<>();

	private EntityTable() {
		String[] names = {"quot", "amp", "apos", "lt", "gt", "nbsp", "copy", "reg", "deg", "laquo", "raquo",
				"ndash", "mdash", "lsquo", "rsquo", "ldquo", "rdquo", "bull", "hellip", "euro", "trade"};
		int[] codes = {34, 38, 39, 60, 62, 160, 169, 174, 176, 171, 187, 8211, 8212, 8216, 8217, 8220, 8221,
				8226, 8230, 8364, 8482};
		for (int i = 0; i < names.length; i++) {
			Entity entity = new Entity(names[i], codes[i]);
			byName.put(names[i], entity);
		}
	}

	/** Entities that stand for a code; none, since decoded characters are kept as they are. */
	public Entity forCode(int code) {
		return byCode.get(code);
	}

	/** The entity that text starting with "&name;" refers to, or null. */
	public Entity forName(String text) {
		if (text == null || !text.startsWith("&")) {
			return null;
		}
		int end = text.indexOf(';');
		return end > 1 ? byName.get(text.substring(1, end)) : null;
	}
}
