package app.media;

import android.content.Context;

import java.util.Map;

/**
 * UI element that adds two maps, options and extras. The factory gives each instance its own.
 */
public final class ExtraDataView extends BaseUiElement {
  public Map options;

  public Map extras;

  public ExtraDataView(Context context) {
    super(context);
  }
}
