package app.html.model;

/** A named character reference: its name (without '&' and ';'), code and character. */
public final class Entity {
	public final String name;
	public final int code;
	public final String value;

	public Entity(String name, int code) {
		this.name = name;
		this.code = code;
		this.value = String.valueOf(Character.toChars(code));
	}
}
