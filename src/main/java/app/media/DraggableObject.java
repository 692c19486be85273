/*
 * A view that can be dragged by touch and dropped onto other objects of the same type, which then
 * act as drop targets. Touch moves update the position and call updateDragTargets, which keeps
 * overlappingIds and fires enter and exit events. On release, drop() picks one overlapping target,
 * centres onto it if needed and records the link on both sides: droppedOnId here, droppedUnits on
 * the target. releaseDrop() undoes that link. While dragging, or while dropped when the data says
 * so, transforms are stored but not applied.
 */
package app.media;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.anim.AnimationEndListener;
import app.bridge.JsonBridge;
import app.config.AnimConfig;
import animation.ProxyResult;
import animation.MapOverlay;
import text.StringUtils;
import com.dratazo.sdk.core.ui.manager.ScriptEventSender;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DraggableObject extends StackPlayer {

   /**
    * Boxed flag read by unboxing in onTouchEvent; setDraggable sets it from a script number.
    */
   public Boolean draggable;
   /**
    * Capacity as a target; -1 means no limit in updateDragTargets.
    */
   public int max;
   /**
    * Proxy id of the target this object sits on, or null when it is not dropped.
    */
   public String droppedOnId;
   /**
    * Ids of objects dropped on this one as a target; only the keys matter, values are always TRUE.
    */
   public HashMap droppedUnits;
   public Boolean dragging;
   /**
    * Candidate ids whose bounding box currently holds this object's centre; kept by
    * updateDragTargets and cleared by onUnitRemoved.
    */
   public ArrayList overlappingIds;
   public ArrayList candidateIds;
   /**
    * Set to the negated raw touch-down position, so raw move position plus offset gives the drag
    * delta.
    */
   public float touchOffsetX;
   public float touchOffsetY;
   /**
    * View position at touch-down, which the rotated delta is added to on each move.
    */
   public float startX;
   public float startY;

   @Override
   public final MapOverlay animateScaleWhenLaidOut(Map map) {
      if (this.isDroppable()) {
         return super.animateScaleWhenLaidOut(map);
      }
      this.transform = map;
      return null;
   }

   /**
    * False while dragging, and false while dropped when ignoreStatesWhenDropped is true.
    */
   public final Boolean isDroppable() {
      return !this.dragging && (this.droppedOnId == null || !((Boolean) this.data.get("ignoreStatesWhenDropped")));
   }

   public final void drop() {
      ArrayList overlappingIds2 = this.overlappingIds;
      // With nothing overlapped, the object animates back and drops any earlier link.
      if (overlappingIds2.size() == 0) {
         this.releaseDrop();
      } else {
         Rect boundingBox = super.getBoundingBox();
         // The area of this object's box is handed to the comparator that ranks the targets.
         int area = boundingBox.width() * boundingBox.height();
         int baseValue = AnimConfig.baseValue;
         // candidates the object currently overlaps
         ArrayList matchedIds = new ArrayList();
         Iterator iterator = this.candidateIds.iterator();
         while (iterator.hasNext()) {
            String unitId = (String) iterator.next();
            if (overlappingIds2.indexOf(unitId) != -1) {
               matchedIds.add(unitId);
            }
         }
         // Initial capacity is n + n/10 + 5, for example 20 matches give 27.
         ArrayList targets = new ArrayList((int) ((((long) matchedIds.size()) / 10) + ((long) matchedIds.size()) + 5));
         Iterator iterator2 = matchedIds.iterator();
         while (iterator2.hasNext()) {
            targets.add((DraggableObject) ((ViewProxyManager) this.manager).getViewProxy((String) iterator2.next()));
         }
         // After sorting, the first element is taken as the drop target.
         Collections.sort(targets, new BoundingBoxComparator(this, area));
         DraggableObject target = (DraggableObject) targets.get(0);
         Rect boundingBox2 = target.getBoundingBox();
         Rect boundingBox3 = super.getBoundingBox();
         boolean moved = false;
         // Only when the target box does not fully contain this box, x and y shift so the centres
         // meet; with centre 300 against 250 and x 100, left becomes 150.
         if (!boundingBox2.contains(boundingBox3)) {
            // center the object on the drop target
            HashMap position = new HashMap();
            position.put("left", Float.valueOf(super.getX() + ((float) (boundingBox2.centerX() - boundingBox3.centerX()))));
            position.put("top", Float.valueOf(super.getY() + ((float) (boundingBox2.centerY() - boundingBox3.centerY()))));
            moved = true;
            this.animateTo(position, null);
         }
         String previousId = this.droppedOnId;
         // Dropping on a different target first removes this id from the old target and refreshes
         // its list.
         if (previousId != null && !previousId.equals(target.proxyId)) {
            Object viewProxy2 = ((ViewProxyManager) this.manager).getViewProxy(this.droppedOnId);
            if (viewProxy2 instanceof DraggableObject) {
               DraggableObject draggableObject = (DraggableObject) viewProxy2;
               draggableObject.droppedUnits.remove(this.proxyId);
               draggableObject.notifyDroppedList();
            }
         }
         this.droppedOnId = target.proxyId;
         // Re-dropping on the same target changes nothing further; the event and lock happen only
         // on first arrival.
         if (!target.droppedUnits.containsKey(this.proxyId)) {
            target.droppedUnits.put(this.proxyId, Boolean.TRUE);
            target.notifyDroppedList();
            DragEventTask dragEventTask = new DragEventTask(this, 0);
            // When moving, the event waits 200 ms, the same length animateTo gives its animation.
            if (moved) {
               this.postDelayed(dragEventTask, 200);
            } else {
               dragEventTask.run();
            }
            // Locking disables dragging; releaseDrop turns it back on.
            if (((Boolean) this.data.get("lockWhenDropped")).booleanValue()) {
               setDraggable(Double.valueOf(0.0d));
            }
         }
      }
      // Reset on every path, so isDroppable can turn true again.
      this.dragging = Boolean.FALSE;
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      // The event is handled here but false is returned, so children still receive it.
      this.onTouchEvent(event);
      return false;
   }

   public final void onUnitRemoved(String unitId) {
      String currentId = this.droppedOnId;
      // Acts only when the removed unit is this object's current target.
      if (currentId != null && currentId.equals(unitId)) {
         this.dragging = Boolean.FALSE;
         this.releaseDrop();
         ArrayList arrayList = this.overlappingIds;
         int indexOf = arrayList.indexOf(unitId);
         if (indexOf != -1) {
            arrayList.remove(indexOf);
         }
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent motionEvent) {
      // Returns false when user interaction is off, so the event is not consumed.
      if (!this.getUserInteraction()) {
         return false;
      }
      if (!this.draggable) {
         return super.onTouchEvent(motionEvent);
      }
      // Stops ancestors taking over the gesture; cleared again on up and cancel.
      this.getParent().requestDisallowInterceptTouchEvent(true);
      int actionMasked = motionEvent.getActionMasked();
      HashMap gestureListeners = this.gestureListeners;
      // Masked actions: 0 down, 1 up, 2 move, 3 cancel.
      if (actionMasked != 0) {
         if (actionMasked != 1) {
            if (actionMasked == 2) {
               PointF pointF = new PointF(motionEvent.getRawX() + this.touchOffsetX, motionEvent.getRawY() + this.touchOffsetY);
               // undo the rotation of all parent views
               ViewParent parent = this.getParent();
               double rotation = 0.0d;
               while (parent != null) {
                  if (parent instanceof View) {
                     // Sums every ancestor view's rotation, converted from degrees to radians.
                     rotation = (((double) ((View) parent).getRotation()) * Math.PI) / 180.0d + rotation;
                  }
                  parent = parent.getParent();
               }
               float x = pointF.x;
               double y = (double) pointF.y;
               double sin = Math.sin(rotation);
               double cos = Math.cos(rotation);
               // Rotates the delta by the summed angle; at 90 degrees, a delta of (10, 0) becomes
               // (0, -10).
               float rotatedX = (float) ((y * sin) + (x * cos));
               float rotatedY = (float) ((y * cos) + (-x * sin));
               pointF.x = rotatedX;
               pointF.y = rotatedY;
               // Zero duration places the view at once on each move.
               this.animate().x(this.startX + pointF.x).y(this.startY + pointF.y).setDuration(0).start();
               this.updateDragTargets();
            } else if (actionMasked == 3) {
               // Cancel drops the object but sends no touchup event.
               this.drop();
               this.getParent().requestDisallowInterceptTouchEvent(false);
            }
         } else {
            this.drop();
            this.getParent().requestDisallowInterceptTouchEvent(false);
            if (gestureListeners.containsKey("touchup")) {
               ((ScriptEventSender) gestureListeners.get("touchup")).sendEvent(this.buildGestureEvent("touchup", motionEvent));
            }
         }
      } else {
         if (gestureListeners.containsKey("touchdown")) {
            ((ScriptEventSender) gestureListeners.get("touchdown")).sendEvent(this.buildGestureEvent("touchdown", motionEvent));
         }
         // Paired with touchOffsetY so later moves measure from this point.
         this.touchOffsetX = -motionEvent.getRawX();
         this.touchOffsetY = -motionEvent.getRawY();
         this.startX = super.getX();
         this.startY = super.getY();
         // When zIndexBoost is set, the view is raised above its siblings and the parent is
         // redrawn.
         if (((Boolean) this.data.get("zIndexBoost")).booleanValue()) {
            bringToFront();
            invalidate();
            ViewParent parent2 = this.getParent();
            parent2.requestLayout();
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).invalidate();
            }
         }
         this.dragging = Boolean.TRUE;
         ((ViewProxyManager) this.manager).evaluateScript(StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_DRAG_START')"), null);
      }
      return true;
   }

   public void setDraggable(Number number) {
      // Any value whose integer part is non-zero enables dragging; 0.0 disables it.
      this.draggable = number.intValue() != 0;
   }

   public void setMax(Number number) {
      this.max = number.intValue();
   }

   @Override
   public void setTransform(Map map) {
      if (this.isDroppable()) {
         super.setTransform(map);
      } else {
         this.transform = map;
      }
   }

   public final void animateTo(Map map, DragEventTask dragEventTask) {
      // The transform from before the call is kept; it is restored when no sequence is returned
      // and is also passed to the end listener.
      Map map2 = this.transform;
      MapOverlay sequence = super.animateScaleWhenLaidOut(map);
      if (sequence != null) {
         ProxyResult runner = new ProxyResult();
         runner.addAnimation(sequence);
         // 200 ms, matching the delay drop() uses before its event.
         runner.getValueAnimator().setDuration(200);
         runner.prepare();
         runner.getValueAnimator().addListener(new AnimationEndListener(this, runner, map2, dragEventTask, 2));
         runner.start();
      } else {
         this.transform = map2;
      }
   }

   /**
    * For each candidate target, fires OBJECT_DRAG_ENTER the first time this object's centre lies
    * in the target box and OBJECT_DRAG_EXIT when it leaves.
    */
   public final void updateDragTargets() {
      Iterator it = this.candidateIds.iterator();
      while (it.hasNext()) {
         String candidateId = (String) it.next();
         DraggableObject viewProxy = (DraggableObject) ((ViewProxyManager) this.manager).getViewProxy(candidateId);
         int indexOf = this.overlappingIds.indexOf(candidateId);
         String ownId = this.proxyId;
         // Limit is max plus one when this object already counts among the target's units; with
         // max 2 and units {A, self}, size 2 < 3 so it is not full.
         int limit = viewProxy.max;
         HashMap hashMap = viewProxy.droppedUnits;
         if (hashMap.containsKey(ownId)) {
            limit += 1;
         }
         // full or hidden targets are left as they are
         if (viewProxy.max != -1 && hashMap.size() >= limit || viewProxy.hidden) {
            continue;
         }
         if (this.attached && viewProxy.attached) {
            boolean inside;
            // An object is never inside itself.
            if (this == viewProxy) {
               inside = false;
            } else {
               Rect boundingBox = this.getBoundingBox();
               Rect boundingBox2 = viewProxy.getBoundingBox();
               // Centre test: a box with left 100 and width 50 gives x 125.
               inside = boundingBox2.contains(boundingBox.left + (boundingBox.width() / 2), boundingBox.top + (boundingBox.height() / 2));
            }
            if (inside) {
               if (indexOf == -1) {
                  ((ViewProxyManager) this.manager).evaluateScript(com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_DRAG_ENTER', ['", candidateId, "'])"), null);
                  this.overlappingIds.add(candidateId);
               }
               continue;
            }
         }
         // Exit fires only when both are attached and the candidate was overlapping before.
         if (this.attached && viewProxy.attached && indexOf != -1) {
            ((ViewProxyManager) this.manager).evaluateScript(com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_DRAG_EXIT', ['", candidateId, "'])"), null);
            this.overlappingIds.remove(indexOf);
         }
      }
   }

   /**
    * Sends the target's unit list to the script side as
    * {"droppedList":{"type":"Units","value":[{"type":"Unit","value":id},…]}} through
    * updateQueryableSchema.
    */
   public final void notifyDroppedList() {
      try {
         JSONArray jsonArray = new JSONArray();
         for (Map.Entry entry : (Set<Map.Entry>) this.droppedUnits.entrySet()) {
            JSONObject jsonObject = new JSONObject();
             jsonObject.put("type", "Unit");
             jsonObject.put("value", entry.getKey());
            jsonArray.put(jsonObject);
         }
         JSONObject units = new JSONObject();
         units.put("type", "Units");
         units.put("value", jsonArray);
          JSONArray jsonArray2 = new JSONArray();
            JSONObject property = new JSONObject();
        property.put("droppedList", units);
        jsonArray2.put(property);
        ((ViewProxyManager) this.manager).evaluateScript("window.core.triggerFunction('" + this.proxyId + "', 'updateQueryableSchema', [" + JsonBridge.toJsonParseCall(property.toString()) + "])", null);
      } catch (Exception e) {
         // Any failure is printed and swallowed, so callers go on.
         e.printStackTrace();
      }
   }

   /**
    * Animates back to the stored transform with event task 1, unlinks from the current target and
    * unlocks dragging if dropping had locked it.
    */
   public final void releaseDrop() {
      this.animateTo(this.transform, new DragEventTask(this, 1));
      String currentId = this.droppedOnId;
      if (currentId != null) {
         Object viewProxy = ((ViewProxyManager) this.manager).getViewProxy(currentId);
         if (viewProxy instanceof DraggableObject) {
            DraggableObject draggableObject = (DraggableObject) viewProxy;
            draggableObject.droppedUnits.remove(this.proxyId);
            draggableObject.notifyDroppedList();
         }
          this.droppedOnId = null;
         if (((Boolean) this.data.get("lockWhenDropped")).booleanValue()) {
            setDraggable(Double.valueOf(1.0d));
         }
      }
   }

   public DraggableObject(Context context) {
      super(context);
   }
}
