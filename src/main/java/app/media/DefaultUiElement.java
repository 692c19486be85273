/*
 * A final BaseUiElement that only passes the context to its parent.
 */
package app.media;

import android.content.Context;

public final class DefaultUiElement extends BaseUiElement {

    public DefaultUiElement(Context context) {
        super(context);
    }
}
