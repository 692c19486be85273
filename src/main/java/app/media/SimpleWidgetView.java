/*
 * A BaseUiElement that adds nothing beyond its context-only constructor.
 */
package app.media;

import android.content.Context;

public final class SimpleWidgetView extends BaseUiElement {
    public SimpleWidgetView(Context context) {
        super(context);
    }
}
