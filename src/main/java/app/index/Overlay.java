package app.index;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.mapview.MapView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for map overlays; subclasses must implement draw, and the other callbacks default to
 * no-ops.
 */
public abstract class Overlay {

   /**
    * Shared by all overlays and atomic, so it can be updated from any thread.
    */
   public static final AtomicInteger idCounter = new AtomicInteger();

   static {
      new Rect();
   }

   /**
    * Ordering value of this overlay.
    */
   public int zIndex;

   /**
    * Receives a tap event; does nothing by default.
    * @param e The original event.
    * @param mapView The map view that received the event.
    */
   public void onSingleTap(MotionEvent e, MapView mapView) {}

   /**
    * Receives a long-press event; returns false by default.
    * @param e The original event.
    * @param mapView The map view that received the event.
    */
   public boolean onLongPress(MotionEvent e, MapView mapView) {return false;}

   /** Receives the end of a touch; does nothing by default.
    * @param e the MotionEvent
    */
   public void onTouchUp(MotionEvent e) {}

   /**
    * Draws this overlay.
    * @param c The canvas to draw to.
    * @param layer the map being drawn
    * @param inZoom whether a zoom is in progress
    */
   public abstract void draw(Canvas c, MapView layer, boolean inZoom);

   /** Detach callback; does nothing by default. */
   public void onDetach() {}

}
