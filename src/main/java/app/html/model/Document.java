package app.html.model;

import java.util.HashMap;

/** Parse rules of a document, one Config per tag name. */
public final class Document {
	public final HashMap<String, Config> configs = new HashMap<>();

	public Config getConfig(String name) {
		Config config = configs.get(name);
		if (config == null) {
			config = new Config(name);
			configs.put(name, config);
		}
		return config;
	}
}
