package app.contracts;

import app.sync.Syncable;

/** An element whose values can be synchronised with other elements' through the script. */
public interface MapSupport {
	Syncable getSyncable();

	/** Applies a value (0 to 100) that the script pushes to a property of the element. */
	void applySyncValue(String key, float percent, boolean fromCommand);

	/** Publishes the element's current values; returns whether one was sent. */
	default boolean syncProgress(boolean fromView, boolean forced) {
		return false;
	}

	default boolean shouldHandleEvent(boolean dragging, boolean scrolling) {
		return false;
	}
}
