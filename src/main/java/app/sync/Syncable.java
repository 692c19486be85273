package app.sync;

import app.render.ViewNode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The synchronisation hub of one element. The element publishes its values (0 to 100) through
 * update, which hands each one to the script's "synchronize" function of the element; the script
 * pushes it on to the elements that follow that property. synchronisableProperties, set by the
 * script, holds the properties that others follow. syncing is raised while a value received from
 * the script is applied, so that the next publication, its echo, is not sent back.
 */
public final class Syncable {
	public final Object owner;
	public Map synchronisableProperties = new HashMap();
	public boolean syncing = false;
	public boolean outbound = false;

	public Syncable(Object owner) {
		this.owner = owner;
	}

	/** Publishes a value; returns whether it was sent. */
	public boolean update(String key, float value, boolean fromView, boolean forced) {
		if (this.syncing && !forced) {
			this.syncing = false;
			return false;
		}
		if (!(this.owner instanceof ViewNode) || this.synchronisableProperties == null
				|| !this.synchronisableProperties.containsKey(key)) {
			return false;
		}
		ViewNode node = (ViewNode) this.owner;
		if (node.getManager() == null || node.getProxyId() == null) {
			return false;
		}
		node.getManager().evaluateScript(String.format(Locale.ENGLISH,
				"window.core.triggerFunction('%s', 'synchronize', ['%s', %f, %b])", node.getProxyId(), key, value,
				fromView), null);
		return true;
	}
}
