package app.media;

import android.content.Context;

import java.util.ArrayList;

public final class SecondaryPagedListView extends PagedListView {

    /**
     * The items (AnnotationMap makes it the inherited pages, which the list shows). It has no
     * initializer and must be assigned before addChild or removeChild.
     */
    public ArrayList secondaryPages;

    @Override
    public final void removeChild(EffectLayout effectLayout) {
        this.secondaryPages.remove(effectLayout);
    }

    @Override
    public final void addChild(EffectLayout effectLayout, int i) {
        this.secondaryPages.add(effectLayout);
    }

    public SecondaryPagedListView(Context context) {
        super(context);
    }
}
