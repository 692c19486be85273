/*
 * Invisible overlay that converts taps and long presses to map coordinates through the view's
 * projection and reports every long press as handled. gestureOverlay must be set before any event
 * arrives, otherwise getClass throws NullPointerException.
 */
package app.index;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.mapview.MapView;

public final class TouchOverlay extends Overlay {
   public GestureReceiver gestureOverlay;

   @Override
   public final void draw(Canvas canvas, MapView renderer, boolean inZoom) {
   }

   @Override
   public final boolean onLongPress(MotionEvent event, MapView mapView) {
      mapView.getProjection().fromPixels(event.getX(), event.getY());
      this.gestureOverlay.getClass();
      return true;
   }

   @Override
   public final void onSingleTap(MotionEvent event, MapView mapView) {
      mapView.getProjection().fromPixels(event.getX(), event.getY());
      this.gestureOverlay.getClass();
   }
}
