/*
 * Carries a timestamp and a properties map on top of the base UI element, with no behavior of its
 * own.
 */
package app.media;

import android.content.Context;

import java.util.Map;

public final class TimestampedWidget extends BaseUiElement {

    public long timestamp;
    public Map properties;

    public TimestampedWidget(Context context) {
        super(context);
    }
}
