package views;

import android.content.Context;

/**
 * The "overview" page: the screens overview that the script opens and closes.
 */
public final class OverviewPageView extends ProjectPageView {

    public OverviewPageView(Context context) {
        super(context);
    }
}
