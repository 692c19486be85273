/*
 * Keeps a map overlay's follow state and owns the LocationTracker that feeds it. Any scroll or
 * zoom the user starts, or a touch event whose action is MOVE, sets the follow mode back to NONE.
 * When the overlay is detached, the tracker's location updates are removed and the map is asked to
 * redraw. drawProjected draws nothing, so the overlay's work is done only through these callbacks
 * and the shared followMode field.
 */
package app.index;

import app.media.SafePaint;

import com.dratazo.sdk.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

import app.events.MapListener;
import app.events.ScrollEvent;
import app.events.ZoomEvent;
import app.graphics.CanvasOps;
import app.mapview.MapView;

public final class FollowOverlay extends ProjectedOverlay implements FollowCallbacks, MapListener {

    public final MapView mapView;
    /**
     * The handlers in this class only ever set this back to NONE, so any other mode has to be
     * written into this public field by outside code.
     */
    public FollowMode followMode = FollowMode.NONE;
    /**
     * The tracker whose updates are removed in onDetach. It is replaced in the constructor, so the
     * detach path stops whichever tracker was set last.
     */
    public LocationTracker locationListener;

    public FollowOverlay(LocationTracker gpsListener, MapView map) {
        Paint paint = new SafePaint(5);
        Paint paint2 = new SafePaint(5);
        new LinkedList<>();

        new PointF();
        new RectF();
        new RectF();

        this.mapView = map;
        map.getController();
        final Context context = map.getContext();

        paint2.setColor(0x776464ff);
        paint2.setAntiAlias(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        final PointF anchor = new PointF(0.5f, 0.5f);
        final PointF bearingAnchor = new PointF(0.5f, 0.5f);
        final Bitmap positionIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.map_position);
        final Bitmap bearingIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.map_position_bearing);
        // Stop the listener set so far before taking the new one
        LocationTracker previousListener = this.locationListener;
        if (previousListener != null)
            previousListener.locationManager.removeUpdates(previousListener);

        this.locationListener = gpsListener;
        this.zIndex = 2;
    }



    @Override
    public void drawProjected(CanvasOps canvas, MapView mapView, boolean shadow) {
    }

    @Override
    public void onUserScroll(ScrollEvent event) {
        // Events with userInitiated false leave the follow mode unchanged.
        if (event.userInitiated)
            followMode = FollowMode.NONE;
    }

    @Override
    public void onUserZoom(ZoomEvent event) {
        if (event.userInitiated)
            followMode = FollowMode.NONE;
    }

    @Override
    public void onDetach() {
        // Reading the field into a local once means the null check and the removeUpdates call use
        // the same reference.
        LocationTracker localLocationListener = this.locationListener;

        if (localLocationListener != null)
            localLocationListener.locationManager.removeUpdates(localLocationListener);
        View mapView = this.mapView;
        if (mapView != null) {
            // postInvalidate only schedules a redraw, so it can be called even when onDetach is
            // not running on the UI thread.
            mapView.postInvalidate();
        }
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // Only an action equal to ACTION_MOVE clears the mode. Every other action leaves it as it
        // was.
        if (event.getAction() == MotionEvent.ACTION_MOVE)
            followMode = FollowMode.NONE;
    }
}
