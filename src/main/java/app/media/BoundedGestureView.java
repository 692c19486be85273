/*
 * A view that caps its measured size at optional maximums and passes tap, double-tap and fling
 * gestures up the parent chain when its own handling declines them. onMeasure lets the superclass
 * measure first, then clamps each dimension to maxWidth or maxHeight when that cap is nonzero, and
 * the two setters store a new cap and request layout so the clamp is applied on the next pass.
 * Each gesture method asks the superclass first; on false it walks the ancestors, offering the
 * event to each EffectLayout in turn until one returns true.
 */
package app.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

public final class BoundedGestureView extends EffectLayout {
    /**
     * Zero means no width cap; any other value is the upper bound onMeasure applies to the
     * measured width.
     */
    public int maxWidth = 0;
    /**
     * Zero means no height cap; any other value bounds the measured height in the same way.
     */
    public int maxHeight = 0;

    public BoundedGestureView(Context context) {
        super(context);
    }

    // Unhandled gestures are offered to the enclosing animation views until one consumes them
    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if(super.onDoubleTap(motionEvent)) {
            return true;
        }
        ViewParent parent = this.getParent();
        while(parent != null) {
            if(parent instanceof EffectLayout && ((EffectLayout)parent).onDoubleTap(motionEvent)) {
                // Stopping here keeps higher ancestors from receiving an event one EffectLayout
                // has consumed; the method still returns false afterwards, whether or not an
                // ancestor took it.
                break;
            }
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        // Either event may arrive null, and a fling is then declined before the superclass or any
        // ancestor sees it.
        if(firstEvent == null || secondEvent == null) {
            return false;
        }
        if(super.onFling(firstEvent, secondEvent, velocityX, velocityY)) {
            return true;
        }
        ViewParent parent = this.getParent();
        while(parent != null) {
            if(parent instanceof EffectLayout && ((EffectLayout)parent).onFling(firstEvent, secondEvent, velocityX, velocityY)) {
                break;
            }
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();
        // Example: a measured width of 800 with maxWidth 600 gives 600, while maxWidth 0 leaves
        // 800; the height follows the same rule.
        int width = this.maxWidth == 0 ? measuredWidth : Math.min(measuredWidth, this.maxWidth);
        int height = this.maxHeight == 0 ? measuredHeight : Math.min(measuredHeight, this.maxHeight);
        this.setMeasuredDimension(width, height);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if(super.onSingleTapConfirmed(motionEvent)) {
            return true;
        }
        ViewParent parent = this.getParent();
        while(parent != null) {
            if(parent instanceof EffectLayout && ((EffectLayout)parent).onSingleTapConfirmed(motionEvent)) {
                break;
            }
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if(super.onSingleTapUp(motionEvent)) {
            return true;
        }
        ViewParent parent = this.getParent();
        while(parent != null) {
            if(parent instanceof EffectLayout && ((EffectLayout)parent).onSingleTapUp(motionEvent)) {
                break;
            }
            parent = parent.getParent();
        }
        return false;
    }

    public void setMaximumHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout forces a new measure pass so that onMeasure applies the new cap.
        this.requestLayout();
    }

    public void setMaximumWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        this.requestLayout();
    }
}
