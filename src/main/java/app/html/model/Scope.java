package app.html.model;

import com.google.android.gms.internal.measurement.K1_2;

public final class Scope {

	public final int depth;
	public final String name;
	public final Config config;

	/**
	 * Binds a depth and name to the Config that the owner of the options' stored element returns
	 * for that name.
	 */
	public Scope(int depth, K1_2 config, String name) {
		this.depth = depth;
		this.name = name;
		this.config = ((ElementInfo) config.e).owner.getConfig(name);
	}
}
