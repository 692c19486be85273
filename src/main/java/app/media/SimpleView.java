/*
 * Adds nothing beyond the BaseUiElement constructor; a plain UI element.
 */
package app.media;

import android.content.Context;

public final class SimpleView extends BaseUiElement {
  public SimpleView(Context context) {
    super(context);
  }
}
