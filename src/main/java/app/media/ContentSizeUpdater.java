/*
 * Runnable that gives a SnapScrollView its content size as a two-element list, width first and
 * height second, each the larger of its two candidates.
 */
package app.media;

import java.util.ArrayList;

public final class ContentSizeUpdater implements Runnable {
    public final SnapScrollView view;
    public final int widthA;
    public final int widthB;
    public final int heightA;
    public final int heightB;

    public ContentSizeUpdater(SnapScrollView view, int widthA, int widthB, int heightA, int heightB){
        this.view = view;
        this.widthA = widthA;
        this.widthB = widthB;
        this.heightA = heightA;
        this.heightB = heightB;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList<>();
        // Example: widthA 300 and widthB 480 give a content width of 480.
        arrayList.add(Math.max(this.widthA, this.widthB));
        arrayList.add(Math.max(this.heightA, this.heightB));
        this.view.setContentSize(arrayList);
    }
}
