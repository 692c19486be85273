// Stand-in for the PDF view library's DragPinchManager (k2.d_2, outside code): drag, fling and
// pinch on the PDF view.
package k2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class d_2 extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener,
        ScaleGestureDetector.OnScaleGestureListener {
    public boolean t, u, v;
    public e_2 d;
    public V5.c_2 e;
    public GestureDetector i;
    public ScaleGestureDetector s;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = s != null && s.onTouchEvent(event);
        handled |= i != null && i.onTouchEvent(event);
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (e != null && e.e != null) {
            e.e.forceFinished(true);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
        d.moveBy(distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent first, MotionEvent current, float velocityX, float velocityY) {
        if (e != null && e.e != null) {
            e.e.fling((int) d.x, (int) d.y, (int) velocityX, (int) velocityY, (int) d.getMinOffsetX(), 0,
                    (int) d.getMinOffsetY(), 0);
            d.postInvalidateOnAnimation();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Below the middle zoom this goes to the middle zoom, else straight to the minimum, with
        // no animation. The library steps through the maximum and animates.
        float target = d.z < d.e ? d.e : d.d;
        d.zoomBy(target / d.z, event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        d.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
