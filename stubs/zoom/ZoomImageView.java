// Stand-in for the zoom library's ZoomLayout (zoom.ZoomImageView, outside code): a frame that
// pans and pinch-zooms its content, anchored at its top left corner.
package zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Pans and pinch-zooms its children by setting each child's scale and translation around its top
 * left pivot, clamps pan and zoom, and tells the engine's listeners after each change. Unlike
 * ZoomLayout, this stub ignores the transformation and gravity in TransformationSpec.
 */
public class ZoomImageView extends FrameLayout {
    /** How the content is placed (transformation) and where (gravity); it stays at the top left. */
    public static final class TransformationSpec {
        public int transformation;
        public int gravity;
    }

    public final TransformationSpec transformationSpec = new TransformationSpec();
    private final MapTransform engine = new MapTransform();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final int touchSlop;
    private float zoom = 1f, minZoom = 1f, maxZoom = 3f, panX, panY, downX, downY;
    private boolean scrollEnabled = true, flingEnabled = true, zoomEnabled = true, dragging;

    public ZoomImageView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                engine.notifyScaleBegin();
                return zoomEnabled;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = clampZoom(zoom * detector.getScaleFactor());
                float focusX = detector.getFocusX(), focusY = detector.getFocusY();
                panX += focusX / target - focusX / zoom;
                panY += focusY / target - focusY / zoom;
                zoom = target;
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent current, float dx, float dy) {
                if (scrollEnabled) {
                    panX -= dx / zoom;
                    panY -= dy / zoom;
                    apply();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent first, MotionEvent current, float vx, float vy) {
                if (scrollEnabled && flingEnabled) {
                    scroller.fling(Math.round(panX * zoom), Math.round(panY * zoom), Math.round(vx), Math.round(vy),
                            Math.round(minPan(getWidth(), contentWidth()) * zoom), 0,
                            Math.round(minPan(getHeight(), contentHeight()) * zoom), 0);
                    postInvalidateOnAnimation();
                }
                return true;
            }
        });
    }

    public MapTransform getEngine() {
        return engine;
    }

    /**
     * Does nothing here, unlike ZoomLayout, where it changes how zoomed children receive touches.
     */
    public void setHasClickableChildren(boolean value) {
    }

    /**
     * Ignored, so horizontal pans always stop at the edges, unlike ZoomLayout, which can
     * overscroll.
     */
    public void setOverScrollHorizontal(boolean value) {
    }

    /**
     * Ignored, so vertical pans always stop at the edges.
     */
    public void setOverScrollVertical(boolean value) {
    }

    /**
     * Ignored, so zoom never passes min or max, unlike ZoomLayout's overpinch.
     */
    public void setOverPinchable(boolean value) {
    }

    public void setScrollEnabled(boolean value) {
        scrollEnabled = value;
    }

    public void setFlingEnabled(boolean value) {
        flingEnabled = value;
    }

    public void setZoomEnabled(boolean value) {
        zoomEnabled = value;
    }

    public void setMinZoom(float value) {
        minZoom = value;
        zoom = clampZoom(zoom);
        apply();
    }

    public void setMaxZoom(float value) {
        maxZoom = value;
        zoom = clampZoom(zoom);
        apply();
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getRealZoom() {
        return zoom;
    }

    /** Horizontal pan in content units: 0 at the left edge, negative when scrolled right. */
    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    /** Zooms to a zoom and moves the content's top left corner to the pan (x, y). */
    public void zoomTo(float zoom, float x, float y) {
        this.zoom = clampZoom(zoom);
        this.panX = x;
        this.panY = y;
        apply();
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }

    private int contentWidth() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.getWidth() > 0 ? child.getWidth() : getWidth();
    }

    private int contentHeight() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.getHeight() > 0 ? child.getHeight() : getHeight();
    }

    private float minPan(int viewSize, int contentSize) {
        return Math.min(0f, viewSize / zoom - contentSize);
    }

    private void apply() {
        panX = Math.max(minPan(getWidth(), contentWidth()), Math.min(0f, panX));
        panY = Math.max(minPan(getHeight(), contentHeight()), Math.min(0f, panY));
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            child.setPivotX(0f);
            child.setPivotY(0f);
            child.setScaleX(zoom);
            child.setScaleY(zoom);
            child.setTranslationX(panX * zoom);
            child.setTranslationY(panY * zoom);
        }
        engine.notifyChanged(zoom, panX * zoom, panY * zoom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        apply();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            panX = scroller.getCurrX() / zoom;
            panY = scroller.getCurrY() / zoom;
            apply();
            postInvalidateOnAnimation();
        }
    }

    /** A pinch is this view's: the views around it (the world pager) must not take it as a swipe. */
    private void keepPinch(MotionEvent event) {
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        keepPinch(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
        }
        return dragging || event.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        keepPinch(event);
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            handled |= gestureDetector.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }
}
