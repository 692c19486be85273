/*
 * Base for overlays that draw through a single static OffsetCanvas shared by all instances. draw
 * points that transform at the real canvas and copies its matrix. When projected is set, it saves
 * the canvas, undoes the map rotation, translates by the screen rect origin scaled by the view
 * scale, re-applies the rotation about the offset centre, and sets the offsets to the negated
 * screen origin. It then calls drawProjected and restores the canvas. When projected is false the
 * offsets are zero and the canvas is left untouched.
 */
package app.index;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import app.graphics.CanvasOps;
import app.graphics.OffsetCanvas;

import app.mapview.MapView;

import scaling.ScaleSupport;

public abstract class ProjectedOverlay extends Overlay {

   public static final OffsetCanvas sharedTransform = new OffsetCanvas();

   static {
      new Matrix();
   }

   public boolean projected = true;

   public ProjectedOverlay() {
      // Projected overlays start with ordering value 3 unless a subclass changes it.
      super.zIndex = 3;
   }

   public abstract void drawProjected(CanvasOps canvasOps, MapView renderer, boolean inZoom);

   @Override
   public final void draw(Canvas canvas, MapView renderer, boolean inZoom) {
      OffsetCanvas transform = sharedTransform;
      transform.canvas = canvas;
      canvas.getMatrix(transform.matrix);
      if(this.projected) {
         Rect screen = renderer.getProjection().screenRect;
         transform.offsetX = -screen.left;
         transform.offsetY = -screen.top;
         canvas.save();
         if(renderer.getMapOrientation() != 0.0F) {
            canvas.rotate(-renderer.getMapOrientation(), screen.exactCenterX(), screen.exactCenterY());
         }

         // Remainder lost when the offset goes through float.
         int left = screen.left;
         // Holds what an int loses on a round trip through float: left 16777217 becomes 16777216
         // as a float, giving a fraction of 1, while small values give 0.
         int fractionX = left - (int)(float)left;
         int top = screen.top;
         int fractionY = top - (int)(float)top;
         boolean customScale = ScaleSupport.enabled;
         // When ScaleSupport is enabled, both scales come from ScaleSupport.scaleOf(renderer)
         // instead of the view's own scale.
         float scaleX = customScale ? ScaleSupport.scaleOf(renderer).y : renderer.getScaleX();
         float scaleY = customScale ? ScaleSupport.scaleOf(renderer).z : renderer.getScaleY();

         canvas.translate(screen.left * scaleX, screen.top * scaleY);
         canvas.translate(fractionX, fractionY);
         if(renderer.getMapOrientation() != 0.0F) {
            float orientation = renderer.getMapOrientation();
            double centerX = screen.exactCenterX();
            double centerY = screen.exactCenterY();
            // The rotation centre is shifted by the offsets so it lands on the screen centre in
            // the translated space.
            transform.canvas.rotate(orientation, (float)(centerX + transform.offsetX), (float)(centerY + transform.offsetY));
         }
      } else {
         transform.offsetX = 0;
         transform.offsetY = 0;
      }

      this.drawProjected(transform, renderer, inZoom);
      if(this.projected) {
         // Pairs with the save above only if projected is unchanged, so drawProjected must not
         // flip it.
         canvas.restore();
      }

   }
}
