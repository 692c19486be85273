package app.media;

import android.graphics.Rect;

import java.util.Comparator;

import app.bridge.AppHelper;

/**
 * Target area and reference box are fixed when the comparator is built.
 */
public final class BoundingBoxComparator implements Comparator {
    public final DraggableObject reference;
    public final int targetArea;

    public BoundingBoxComparator(DraggableObject reference, int targetArea) {
        this.reference = reference;
        this.targetArea = targetArea;
    }

    // Prefers the box whose area is closest to the target; ties go to the larger overlap with the reference.
    @Override
    public final int compare(Object first, Object second) {
        DraggableObject obj1 = (DraggableObject) first;
        DraggableObject obj2 = (DraggableObject) second;

        Rect rect1 = obj1.getBoundingBox();
        Rect rect2 = obj2.getBoundingBox();

        int area1 = rect1.width() * rect1.height();
        int diff1 = Math.abs(this.targetArea - area1);

        int area2 = rect2.width() * rect2.height();
        int diff2 = Math.abs(this.targetArea - area2);

        // Example: with target 100, areas 90 and 115 give differences 10 and 15, so the first
        // sorts ahead.
        if (diff1 < diff2) return -1;

        if (diff1 == diff2) {
            Rect position = this.reference.getBoundingBox();
            Rect intersection1 = AppHelper.intersectRects(position, rect1);
            Rect intersection2 = AppHelper.intersectRects(position, rect2);

            int intersectionArea1 = intersection1.width() * intersection1.height();
            int intersectionArea2 = intersection2.width() * intersection2.height();

            if (intersectionArea1 > intersectionArea2) return -1;
            if (intersectionArea1 == intersectionArea2) return 0;
        }

        // Returned both when the second box is closer and when equal differences give a smaller
        // overlap for the first.
        return 1;
    }
}
