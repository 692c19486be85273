/*
 * Wraps content in a pinch-and-pan zoom view and exposes the zoom as scriptable state. The
 * constructor nests a BoundedGestureView inside a ZoomImageView, and indexed addView calls and
 * initialize are forwarded to that inner view, so content moves with the zoom matrix. Zoom
 * requests from scripts, markers and progress sync all end in setZoom, which fills in missing
 * scale and position through normalizeZoomState before calling zoomTo. clear saves the current
 * scale and pan per proxy id in the static zoomStates map, and restoreZoom, run on attach after a
 * refresh, prefers the default marker, then the current marker, then that saved state.
 */
package app.media;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ScriptEventSender;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import animation.MapOverlay;
import app.binding.BindResult;
import app.render.ViewNode;
import support.ViewSupport;
import zoom.ZoomImageView;

public final class ZoomContainer extends StackPlayer {
    public BoundedGestureView contentView;
    public ZoomImageView zoomView;

    /**
     * Shared by every instance and keyed by proxyId; clear writes an entry and restoreZoom removes
     * it, so a saved state is used at most once.
     */
    public static final HashMap zoomStates = new HashMap();
    public final HashMap markerStates;
    /**
     * Marker names whose last in or out callback sent an event to the script; onMarkerIn and
     * onMarkerOut add or remove names here.
     */
    public final HashMap triggeredMarkers;
    public float defaultScale = 1f;
    public String defaultMarker = null;
    public Boolean enabled = true;
    public ArrayList contentSize;
    public String marker;
    public ArrayList zoomFocusPoint;

    /**
     * Keyed by EffectLayout, each value a list of MarkerEntry for visibility markers that target
     * that layer; rebuilt on every setMarkers call.
     */
    public final HashMap markerVisibility;
    /**
     * MarkerEntry items for markers of type "zoom" or "zone"; rebuilt on every setMarkers call.
     */
    public final ArrayList zoomMarkers;
    public ArrayList excludes;
    /** An update to run once the zoom matrix has settled. */
    public Runnable pendingUpdate = null;

    public ZoomContainer(Context context) {
        super(context);

        this.contentView = null;
        this.zoomView = null;
        this.markerStates = new HashMap();
        this.triggeredMarkers = new HashMap();
        this.contentSize = null;
        this.marker = null;

        // Fractions of the transform width and height; getFocusPoint turns them into coordinates,
        // so the default is the centre.
        this.zoomFocusPoint = new UnitList();
        this.zoomFocusPoint.add(0.5d);
        this.zoomFocusPoint.add(0.5d);

        this.markerVisibility = new HashMap();
        this.zoomMarkers = new ArrayList();
        this.excludes = new ArrayList();

        final ZoomImageView zoomImageView = new ZoomImageView(context);
        this.zoomView = zoomImageView;
        final BoundedGestureView gestureLayout = new BoundedGestureView(context);
        this.contentView = gestureLayout;
        zoomImageView.setHasClickableChildren(true);
        zoomImageView.setOverScrollHorizontal(false);
        zoomImageView.setOverScrollVertical(false);
        zoomImageView.setOverPinchable(false);
        // defaultScale is already 1 here because field initializers run before the rest of the
        // constructor body.
        zoomImageView.setMinZoom(defaultScale);
        zoomImageView.setMaxZoom(3f);
        zoomImageView.transformationSpec.transformation = 2;
        zoomImageView.transformationSpec.gravity = Gravity.TOP | Gravity.START;
        zoomImageView.getEngine().addMatrixListener(new MapMatrixListener(this));
        // This overload takes layout params and does not go through the overridden addView(View,
        // int), so the zoom view becomes a direct child of this container.
        addView(zoomImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        zoomImageView.addView(gestureLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final BindResult initialize(ScriptBridge scriptBridge, String proxyId, Map properties) {
        // The container and its gesture view are initialized with the same proxy id and
        // properties; the result is always null.
        super.initialize(scriptBridge, proxyId, properties);
        contentView.initialize(scriptBridge, proxyId, properties);
        return null;
    }

    @Override
    public final void addView(View child, int index) {
        // Indexed additions go into the gesture layout so they are panned and scaled with it.
        contentView.addView(child, index);
    }

    /**
     * Runs the stored update at most once.
     */
    public final void flushPendingUpdate() {
        // The field is cleared before running, so an update that stores a new pendingUpdate keeps
        // it for the next flush instead of losing it.
        Runnable update = this.pendingUpdate;
        this.pendingUpdate = null;
        if (update != null) {
            update.run();
        }
    }

    @Override
    public final void clear() {
        HashMap hashMap = new HashMap();
        ZoomImageView zoomImageView = this.zoomView;
        hashMap.put("scale", zoomImageView.getRealZoom());
        float panX = zoomImageView.getPanX();
        hashMap.put("x", zoomImageView.getRealZoom() * panX);
        float panY = zoomImageView.getPanY();
        hashMap.put("y", zoomImageView.getRealZoom() * panY);
        zoomStates.put(this.proxyId, hashMap);
        this.marker = null;
        super.clear();
    }

    /**
     * Returns a map that always holds scale, x and y, with x and y in pan-times-zoom units. A
     * missing scale becomes the current real zoom, a single missing coordinate keeps its current
     * value, and when both are missing the position is chosen so the focus point stays fixed.
     */
    public final HashMap normalizeZoomState(Map zoomState, float currentZoom) {
        HashMap hashMap = new HashMap();
        Number number = (Number) zoomState.get("scale");
        Number number2 = (Number) zoomState.get("x");
        Number number3 = (Number) zoomState.get("y");
        ZoomImageView zoomImageView = this.zoomView;
        // Current pan is scaled by currentZoom so it can be compared with the stored x and y
        // values.
        float panX = zoomImageView.getPanX() * currentZoom;
        float panY = zoomImageView.getPanY() * currentZoom;
        if (number == null) {
            number = zoomImageView.getRealZoom();
        }
        if (number2 == null && number3 == null) {
            // Without a target position, keep the focus point in place while scaling
            HashMap<String, Number> focusPoint = this.getFocusPoint();
            Number number4 = focusPoint.get("x");
            float f = number4.floatValue() - panX;
            // Moves the pan toward the focus point in proportion to the zoom change: with
            // currentZoom 1, pan 0, focus x 200 and scale 2, f is 200, f2 is -200 and x becomes
            // -200, which setZoom turns into a pan of -100.
            float f2 = (1f - number.floatValue() / currentZoom) * f;
            Number number5 = focusPoint.get("y");
            float f3 = number5.floatValue() - panY;
            float f4 = (1f - number.floatValue() / currentZoom) * f3;
            number2 = panX + f2;
            number3 = panY + f4;
        } else if (number2 == null) {
            number2 = panX;
        } else if (number3 == null) {
            number3 = panY;
        }

        if (number == null) {
            number = zoomImageView.getRealZoom();
        }

        hashMap.put("scale", number.floatValue());
        hashMap.put("x", number2.floatValue());
        hashMap.put("y", number3.floatValue());
        return hashMap;
    }

    /**
     * Turns a marker definition with "zoom" and "center" entries into a scale, x and y map for
     * setZoom. Keys that cannot be computed are left out, so normalizeZoomState fills them.
     */
    public final HashMap toZoomMap(Map zoomState) {
        HashMap hashMap = new HashMap();
        Map center = (Map) zoomState.get("center");
        Number number = (Number) zoomState.get("zoom");
        if (number != null) {
            ZoomImageView zoomImageView = this.zoomView;
            float minZoom = zoomImageView.getMinZoom();
            float requestedZoom = number.floatValue();
            float atLeastMinZoom = Math.max(minZoom, requestedZoom);
            // Clamps the requested zoom into the view's range, for example minimum 1, maximum 3
            // and a request of 5 give 3.
            hashMap.put("scale", Math.min(atLeastMinZoom, zoomImageView.getMaxZoom()));
        }

        if (center != null) {
            // A center entry must hold a "value" map; x and y are used only when both are present.
            Map value = (Map) center.get("value");
            Number number2 = (Number) value.get("x");
            Number number3 = (Number) value.get("y");
            if (number2 != null && number3 != null) {
                // Places the centre point in the middle of this view: with a measured width of 400
                // and x 300 the result is -100. Width is halved with integer division, so 401 also
                // gives 200.
                float f = -(number2.floatValue() - (float) (this.getMeasuredWidth() / 2));
                hashMap.put("x", f);
                float f2 = -(number3.floatValue() - (float) (this.getMeasuredHeight() / 2));
                hashMap.put("y", f2);
            }
        }

        return hashMap;
    }

    /**
     * Returns null until the zoom view is laid out. Otherwise builds an "animateZoom" overlay
     * whose listener runs from the current scale and scaled pan to the normalized target.
     */
    public final MapOverlay createZoomAnimation(HashMap zoomState) {
        ZoomImageView zoomImageView = this.zoomView;
        WeakHashMap viewMap = ViewSupport.viewMap;
        if (!zoomImageView.isLaidOut()) {
            return null;
        } else {
            HashMap normalizeZoomState = this.normalizeZoomState(zoomState, zoomImageView.getRealZoom());
            float realZoom = zoomImageView.getRealZoom();
            Number value = (Number) normalizeZoomState.get("scale");
            float f2 = value.floatValue();
            float panX = zoomImageView.getPanX();
            // Start positions are pan times real zoom so they match the units of the normalized
            // targets.
            float f3 = zoomImageView.getRealZoom() * panX;
            Number value2 = (Number) normalizeZoomState.get("x");
            float f4 = value2.floatValue();
            float panY = zoomImageView.getPanY();
            float f5 = zoomImageView.getRealZoom() * panY;
            Number value3 = (Number) normalizeZoomState.get("y");
            MapOverlay animation = new MapOverlay(this, "animateZoom");
            animation.updateListeners.add(new ViewTransformAnimation(this, realZoom, f2, f3, f4, f5, value3.floatValue(), 2));
            return animation;
        }
    }

    /**
     * Only scale is set, so normalizeZoomState keeps the focus point fixed while zooming.
     */
    public void setZoom(Number zoom) {
        HashMap hashMap = new HashMap();
        hashMap.put("scale", zoom);
        this.setZoom(hashMap);
    }

    /**
     * Does nothing until the zoom view is laid out.
     */
    public void setZoom(Map state) {
        ZoomImageView zoomImageView = this.zoomView;
        WeakHashMap viewMap = ViewSupport.viewMap;
        if (!zoomImageView.isLaidOut()) {
            return;
        }
        float realZoom = zoomImageView.getRealZoom();
        HashMap normalizeZoomState = this.normalizeZoomState(state, realZoom);
        Number value = (Number) normalizeZoomState.get("scale");
        float f = value.floatValue();
        Number value2 = (Number) normalizeZoomState.get("x");
        // Target positions are divided by the target scale to get the pan zoomTo expects, for
        // example x -200 at scale 2 gives -100.
        float scaledX = value2.floatValue() / f;
        Number value3 = (Number) normalizeZoomState.get("y");
        float scaledY = value3.floatValue() / f;
        zoomImageView.zoomTo(f, scaledX, scaledY);
    }

    /**
     * Applies the first zoom source that exists: the default marker, then the current marker, then
     * the state saved by clear. Returns whether one was applied.
     */
    public final boolean restoreZoom() {
        boolean restored;
        Map zoomState;
        if (this.defaultMarker != null) {
            zoomState = (Map) markers.get(this.defaultMarker);
            if (zoomState != null) {
                this.setZoom(this.toZoomMap(zoomState));
                restored = true;
            } else {
                restored = false;
            }
        } else if (this.marker != null) {
            zoomState = (Map) markers.get(this.marker);
            if (zoomState != null) {
                this.setZoom(this.toZoomMap(zoomState));
                restored = true;
            } else {
                restored = false;
            }
        } else {
            // The saved map is already in scale, x, y form, so it skips toZoomMap.
            HashMap zoomStatus = zoomStates;
            if (zoomStatus.containsKey(this.proxyId)) {
                zoomState = (HashMap) zoomStatus.get(this.proxyId);
                if (zoomState != null) {
                    this.setZoom(zoomState);
                    restored = true;
                } else {
                    restored = false;
                }
            } else {
                restored = false;
            }
        }

        // Runs on every path, so the saved state and current marker are discarded even when a
        // marker was used instead of them.
        zoomStates.remove(this.proxyId);
        this.marker = null;
        return restored;
    }

    @Override
    public final void onAttach(Map params) {
        // Null params, or params without "fromRefresh", skip the restore; the restore runs before
        // the parent's attach.
        if (params != null && params.containsKey("fromRefresh")) {
            this.restoreZoom();
        }
        super.onAttach(params);
    }

    /**
     * A null or "in" state sends a MARKER event and records the marker as triggered; any other
     * state only forgets it. markerStates must already hold a map for markerName.
     */
    public final void onMarkerIn(String markerName, String state, float ratio) {
        HashMap hashMap = this.triggeredMarkers;
        if (state == null || state.equals("in")) {
            // The payload is a JSON string inside the script's argument array; ratio 0.5 yields
            // {"state": "in", "ratio": 0.5}.
            String script = "window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + markerName
                    + "', '{\"state\": \"in\", \"ratio\": " + ratio + "}'])";
            ((ViewProxyManager) this.manager).evaluateScript(script, null);
            hashMap.put(markerName, true);
        } else {
            hashMap.remove(markerName);
        }

        ((Map) markerStates.get(markerName)).put(markerName, "in");
    }

    public final void onMarkerOut(String markerName, String state, float ratio) {
        HashMap hashMap = this.triggeredMarkers;
        // Unlike onMarkerIn, a null state does not send an event here; only an explicit "out"
        // does.
        if (state != null && state.equals("out")) {
            String script = "window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + markerName
                    + "', '{\"state\": \"out\", \"ratio\": " + ratio + "}'])";
            ((ViewProxyManager) this.manager).evaluateScript(script, null);
            hashMap.put(markerName, true);
        } else {
            hashMap.remove(markerName);
        }

        ((Map) markerStates.get(markerName)).put(markerName, "out");
    }

    public Map getTriggeredMarkers() {
        // Returns the live map, so callers see later additions and removals.
        return triggeredMarkers;
    }

    @Override
    public void setMarkers(Map markers) {
        super.setMarkers(markers);
        this.markerVisibility.clear();
        this.zoomMarkers.clear();
        for (Object markerKey : markers.keySet()) {
            Map markerDefinition = (Map) markers.get(markerKey);
            if (markerDefinition == null || markerDefinition.get("data") == null || !(markerDefinition.get("data") instanceof Map)) {
                continue;
            }

            Map markerData = (Map) markerDefinition.get("data");
            // A visibility marker is indexed only when its target type is "Unit" and the named
            // proxy exists as an EffectLayout; markers for the same layer share one list.
            if (markerData.get("type") != null && markerData.get("type").equals("visibility")) {
                Map target = (Map) markerData.get("target");
                if (target != null && target.get("type") != null && target.get("type").equals("Unit")) {
                    String targetProxyId = (String) target.get("value");
                    if (targetProxyId != null) {
                        ViewNode viewProxy = ((ViewProxyManager) this.manager).getViewProxy(targetProxyId);
                        if (viewProxy instanceof EffectLayout) {
                            EffectLayout layer = (EffectLayout) viewProxy;
                            ArrayList markerList = (ArrayList) this.markerVisibility.get(layer);
                            if (markerList == null) {
                                markerList = new ArrayList();

                                this.markerVisibility.put(layer, markerList);
                            }

                            markerList.add(new MarkerEntry(markerKey, markerDefinition, 0));
                        }
                    }
                }
            } else if (markerData.get("type") != null && (markerData.get("type").equals("zoom") || markerData.get("type").equals("zone"))) {
                // Zoom and zone markers go into one flat list; markers of any other type are
                // ignored.
                this.zoomMarkers.add(new MarkerEntry(markerKey, markerDefinition, 1));
            }
        }
    }

    /**
     * A null or empty list is only stored. A non-empty list must hold a width and then a height,
     * and the gesture view is pinned to exactly that size through its layout params and its
     * minimum and maximum dimensions.
     */
    public void setContentSize(ArrayList sizeArray) {
        this.contentSize = sizeArray;
        if (sizeArray != null && sizeArray.size() > 0) {
            Number number = (Number) this.contentSize.get(0);
            int width = number.intValue();
            Number number2 = (Number) this.contentSize.get(1);
            int height = number2.intValue();
            BoundedGestureView gestureView = this.contentView;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gestureView.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(-2, -2);
            }

            params.width = width;
            params.height = height;
            gestureView.setLayoutParams(params);
            gestureView.setMinimumWidth(width);
            gestureView.setMinimumHeight(height);
            gestureView.setMaximumWidth(width);
            gestureView.setMaximumHeight(height);
        }

    }

    public void setZoomFocusPoint(ArrayList zoomFocusPoint) {
        this.zoomFocusPoint = zoomFocusPoint;
    }

    /**
     * Lowers the minimum first when needed, so the range stays valid: with minimum 1,
     * setMaxZoom(0.5) sets both to 0.5.
     */
    public void setMaxZoom(Number maxZoom) {
        ZoomImageView zoomImageView = this.zoomView;
        float minZoom = zoomImageView.getMinZoom();
        if (maxZoom.floatValue() < minZoom) {
            zoomImageView.setMinZoom(maxZoom.floatValue());
        }

        zoomImageView.setMaxZoom(maxZoom.floatValue());
    }

    /**
     * Mirrors setMaxZoom: raises the maximum first when the new minimum is above it.
     */
    public void setMinZoom(Number minZoom) {
        ZoomImageView zoomImageView = this.zoomView;
        float maxZoom = zoomImageView.getMaxZoom();
        if (minZoom.floatValue() > maxZoom) {
            zoomImageView.setMaxZoom(minZoom.floatValue());
        }

        zoomImageView.setMinZoom(minZoom.floatValue());
    }

    public Number getZoom() {
        ZoomImageView zoomImageView = this.zoomView;
        if (zoomImageView != null) {
            return zoomImageView.getRealZoom();
        } else {
            return null;
        }
    }

    /**
     * Scrolling and flinging are switched on or off together.
     */
    public void setIsUserScroll(Boolean value) {
        boolean scrollEnabled = value;
        ZoomImageView zoomImageView = this.zoomView;
        zoomImageView.setScrollEnabled(scrollEnabled);
        zoomImageView.setFlingEnabled(value);
    }

    public void setIsUserZoom(Boolean value) {
        this.zoomView.setZoomEnabled(value);
    }

    public void setDefMarker(String defMarker) {
        this.defaultMarker = defMarker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setExcludes(ArrayList excludes) {
        this.excludes = excludes;
    }

    @Override
    public void setTransform(Map transform) {
        super.setTransform(transform);
        // After the parent applies the transform, the gesture view is resized to the transform
        // size, replacing any size set by setContentSize.
        View gestureView = this.contentView;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gestureView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(-2, -2);
        }

        params.width = this.getTransformWidth();
        params.height = this.getTransformHeight();
        gestureView.setLayoutParams(params);
    }

    @Override
    public void setUserInteraction(Boolean value) {
        super.setUserInteraction(value);
        this.contentView.setUserInteraction(value);
    }

    /**
     * Converts the focus fractions into coordinates: a fraction of 0.5 and a transform width of
     * 400 give x 200. A null entry falls back to 0.5, but the list must have at least two
     * elements.
     */
    public HashMap<String, Number> getFocusPoint() {
        HashMap<String, Number> focusPoint = new HashMap<>();
        double focusPointX = this.zoomFocusPoint.get(0) != null ? ((Number) this.zoomFocusPoint.get(0)).floatValue() : 0.5d;
        focusPoint.put("x", focusPointX * this.getTransformWidth());
        double focusPointY = this.zoomFocusPoint.get(1) != null ? ((Number) this.zoomFocusPoint.get(1)).floatValue() : 0.5d;
        focusPoint.put("y", focusPointY * this.getTransformHeight());
        return focusPoint;
    }

    @Override
    public final boolean syncProgress(boolean current, boolean root) {
        boolean hasChanges = false;

        ZoomImageView zoomImageView = this.zoomView;
        // Zoom as a share of the allowed range: minimum 1, maximum 3 and zoom 2 give 50.
        float zoomPercent = (zoomImageView.getRealZoom() - zoomImageView.getMinZoom()) / (zoomImageView.getMaxZoom() - zoomImageView.getMinZoom()) * 100f;
        if (this.getSyncable().update("zoom", zoomPercent, current, root)) {
            hasChanges = true;
        }

        float scrolledX = zoomImageView.getRealZoom() * -zoomImageView.getPanX();
        float widthOfZoomView = zoomImageView.getWidth();
        // Scrollable range is the zoomed width minus the view width; width 400 at zoom 2 gives
        // 400, and panX -100 gives scrolledX 200, which is 50 percent.
        float rangeX = zoomImageView.getRealZoom() * widthOfZoomView - zoomImageView.getWidth();
        // At zoom 1 the range is zero, and 0 is reported instead of dividing by zero.
        float scrollXPercent = rangeX != 0f ? scrolledX / rangeX * 100f : 0f;
        if (this.getSyncable().update("x", scrollXPercent, current, root)) {
            hasChanges = true;
        }

        float scrolledY = zoomImageView.getRealZoom() * -zoomImageView.getPanY();
        float heightOfZoomView = zoomImageView.getHeight();
        float rangeY = zoomImageView.getRealZoom() * heightOfZoomView - zoomImageView.getHeight();
        float scrollYPercent = rangeY != 0f ? scrolledY / rangeY * 100f : 0f;
        if (this.getSyncable().update("y", scrollYPercent, current, root)) {
            hasChanges = true;
        }

        return hasChanges;
    }

    @Override
    public final void applySyncValue(String key, float value, boolean animated) {
        this.getSyncable().syncing = true;
        HashMap zoomState = new HashMap();
        ZoomImageView zoomImageView = this.zoomView;
        if (key.equals("zoom")) {
            float minZoom = zoomImageView.getMinZoom();
            // With minimum 1, maximum 3 and value 50, scale becomes 2.
            zoomState.put("scale", (zoomImageView.getMaxZoom() - zoomImageView.getMinZoom()) * value / 100.0F + minZoom);
        }

        if (key.equals("x")) {
            float width = zoomImageView.getWidth();
            // With width 400, zoom 2 and value 50, x becomes -200, which setZoom divides by scale
            // to reach a pan of -100, matching what syncProgress reports as 50.
            zoomState.put("x", -((zoomImageView.getRealZoom() * width - zoomImageView.getWidth()) * value / 100.0F));
        }

        if (key.equals("y")) {
            float height = zoomImageView.getHeight();
            zoomState.put("y", -((zoomImageView.getRealZoom() * height - zoomImageView.getHeight()) * value / 100.0F));
        }

        // Missing keys are filled by normalizeZoomState, so a zoom-only change keeps the focus
        // point fixed and a single axis keeps the other one.
        this.setZoom((Map) zoomState);
    }

    @Override
    public final void addGestureListener(String identifier, ScriptEventSender eventSender) {
        // Gesture listeners live on the inner gesture view, and a call before it exists is
        // ignored.
        EffectLayout layout = this.contentView;
        if (layout != null) {
            layout.addGestureListener(identifier, eventSender);
        }

    }

    @Override
    public final void removeGestureListener(String identifier) {
        EffectLayout layout = this.contentView;
        if (layout != null) {
            layout.removeGestureListener(identifier);
        }

    }
}
