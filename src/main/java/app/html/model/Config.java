package app.html.model;

/** Parse rules for one tag name. */
public final class Config {
	public final String name;

	public Config(String name) {
		this.name = name;
	}
}
