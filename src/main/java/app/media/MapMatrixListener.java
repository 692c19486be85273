/*
 * Reacts to each matrix change of a ZoomContainer's zoom view in one of two ways: a one-time zoom
 * reset, or a marker update. On the marker path it counter-scales excluded EffectLayout views so
 * their screen size stays the same. It then measures how much of each watched view is on screen to
 * fire marker in/out callbacks, and fires script 'MARKER' events for zoom markers whose target
 * area fills the screen or whose zoom level was crossed. All shared state lives on the
 * ZoomContainer, and every call ends by storing the mean matrix scale as defaultScale for the next
 * call to compare against.
 */
package app.media;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.render.ViewNode;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import zoom.MapTransform;
import zoom.MatrixListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MapMatrixListener implements MatrixListener {

    public final ZoomContainer mapView;
    /**
     * Nine-slot buffer filled by Matrix.getValues and reused on every callback, so no array is
     * allocated per change.
     */
    public final float[] matrixValues;

    public MapMatrixListener(ZoomContainer mapView) {
        this.mapView = mapView;
        matrixValues = new float[9];
    }

    @Override
    public final void onScaleBegin(MapTransform transform) {
        // Empty
    }

    @Override
    public final void onMatrixChanged(MapTransform transform, Matrix matrix) {
        matrix.getValues(matrixValues);
        final float offsetX = matrixValues[Matrix.MTRANS_X];
        final float offsetY = matrixValues[Matrix.MTRANS_Y];

        final float scaleX = matrixValues[Matrix.MSCALE_X];
        final float scaleY = matrixValues[Matrix.MSCALE_Y];
        // Mean of the two axis scales, for example 1.5 and 2.5 give 2; it is stored as
        // defaultScale at the end of both branches.
        final float newValue = (scaleX + scaleY) / 2f;

        // While enabled is false, markers are processed. While it is true, this call only clears
        // the flag and resets the zoom, with no marker work.
        if (!this.mapView.enabled) {
            // Keep markers size for display
            for (final Object id : this.mapView.excludes) {
                // An exclude is either a plain id string or a map carrying the id under "value";
                // anything else is skipped.
                String idStr = null;
                if (id instanceof String) {
                    idStr = (String) id;
                } else if (id instanceof Map) {
                    Map<String, Object> idObj = (Map<String, Object>) id;
                    if (idObj.containsKey("value")) {
                        idStr = (String) idObj.get("value");
                    }
                }

                if (idStr != null) {
                    final ViewNode viewEl = ((ViewProxyManager) this.mapView.manager).getViewProxy(idStr);
                    if (viewEl instanceof EffectLayout) {
                        final EffectLayout view = (EffectLayout) viewEl;

                        // Inverse of real zoom over the view's ratio. At zoom 2 with ratio 1 the
                        // scale is 0.5, which cancels the zoom so the view keeps its size on
                        // screen; with ratio 2 it is 1.
                        final float newScaleX = 1f / (this.mapView.zoomView.getRealZoom() / view.getTransformRatioX());
                        final float newScaleY = 1f / (this.mapView.zoomView.getRealZoom() / view.getTransformRatioY());

                        view.setScaleX(newScaleX);
                        view.setScaleY(newScaleY);
                    }
                }
            }

            // Compute visible area
            if (this.mapView.markerVisibility.size() > 0) {
                // Screen size in pixels, used to clip each view's on-screen rectangle.
                final float visibleW = (float) this.mapView.getMeasuredWidth() + 0f;
                final float visibleH = (float) this.mapView.getMeasuredHeight() + 0f;

                for (final Map.Entry<EffectLayout, ArrayList<HashMap<String, Object>>> e : ((HashMap<EffectLayout, ArrayList<HashMap<String, Object>>>) this.mapView.markerVisibility).entrySet()) {
                    // Position is (transform offset + pan) times real zoom, and size is the
                    // unzoomed size times real zoom, all in screen pixels.
                    final EffectLayout view = e.getKey();

                    // Compute object X/Y/W/H
                    final float objX =
                        (view.getTransformLeft() * this.mapView.zoomView.getRealZoom())
                            + (this.mapView.zoomView.getPanX() * this.mapView.zoomView.getRealZoom());

                    final float objY =
                        (view.getTransformTop() * this.mapView.zoomView.getRealZoom())
                            + (this.mapView.zoomView.getPanY() * this.mapView.zoomView.getRealZoom());

                    final float objW =
                        view.getWidthFrom(false) * this.mapView.zoomView.getRealZoom();

                    final float objH =
                        view.getHeightFrom(false) * this.mapView.zoomView.getRealZoom();

                    // Clips the rectangle to the screen. With objX -20 and objW 100, x becomes 0
                    // and w becomes 80.
                    final float x = Math.max(objX, 0);
                    final float y = Math.max(objY, 0);

                    final float w = Math.min(objX + objW, visibleW) - x;
                    final float h = Math.min(objY + objH, visibleH) - y;

                    float ratio = 0f;
                    // A view fully off screen gives w or h of zero or less and keeps ratio 0.
                    // Otherwise ratio is the visible share of its rounded area: 80×50 visible of
                    // 100×50 gives 0.8.
                    if (w > 0 && h > 0) {
                        final float objectSurface = Math.round(objW * objH);
                        final float visibleSurface = Math.round(w * h);
                        ratio = visibleSurface / objectSurface;
                    }

                    final ArrayList<HashMap<String, Object>> options = e.getValue();
                    for (int i = 0; i < options.size(); i++) {
                        final HashMap<String, Object> option = options.get(i);
                        final Map<String, Object> markerRef = (Map<String, Object>) option.get("marker");
                        final String markerId = (String) option.get("markerId");
                        final Map<String, Object> data = (Map<String, Object>) markerRef.get("data");

                        if (data != null) {
                            Number visibility = (Number) data.get("visibility");
                            // A missing visibility threshold counts as 1, meaning the view must be
                            // fully visible.
                            if (visibility == null) visibility = 1;

                            final String markerKey = (String) data.get("state");

                            // Creates the per-marker state map the first time a marker id is seen,
                            // so the read below never works on null.
                            if (!this.mapView.markerStates.containsKey(markerId)) {
                                this.mapView.markerStates.put(markerId, new HashMap<>());
                            }
                            final Map<String, Object> markerState = (Map<String, Object>) this.mapView.markerStates.get(markerId);

                            final String lastState = (String) markerState.get(markerId);
                            // Visibility 0 fires in as soon as any part shows and out only when
                            // nothing is visible. The lastState guards stop the same event from
                            // repeating while the state is already recorded.
                            if (visibility.floatValue() == 0) {
                                if ((ratio > 0 && !(lastState != null && lastState.equals("in")))) {
                                    this.mapView.onMarkerIn(markerId, markerKey, ratio);
                                } else if (ratio == 0 && !(lastState != null && lastState.equals("out"))) {
                                    this.mapView.onMarkerOut(markerId, markerKey, ratio);
                                }
                            } else if (visibility.floatValue() == 1) {
                                // With threshold 1, "in" needs the whole view on screen (ratio
                                // exactly 1), and any clipping counts as "out".
                                if ((ratio == 1 && !(lastState != null && lastState.equals("in")))) {
                                    this.mapView.onMarkerIn(markerId, markerKey, ratio);
                                } else if ((ratio < 1 && !(lastState != null && lastState.equals("out")))) {
                                    this.mapView.onMarkerOut(markerId, markerKey, ratio);
                                }
                            } else {
                                // For other thresholds, for example 0.5, a ratio above fires "in"
                                // and a ratio below fires "out". A ratio exactly equal to the
                                // threshold fires neither, so the previous state stands.
                                if ((ratio > visibility.floatValue() && !(lastState != null && lastState.equals("in")))) {
                                    this.mapView.onMarkerIn(markerId, markerKey, ratio);
                                } else if ((ratio < visibility.floatValue() && !(lastState != null && lastState.equals("out")))) {
                                    this.mapView.onMarkerOut(markerId, markerKey, ratio);
                                }
                            }
                        }
                    }
                }
            }

            // Zoom markers work in one of two ways: with a center, they fire when the area they
            // describe fills the screen; without one, they fire when their zoom level lies between
            // the previous and current scale.
            if (this.mapView.zoomMarkers.size() > 0) {
                final float visibleW = (float) this.mapView.getMeasuredWidth();
                final float visibleH = (float) this.mapView.getMeasuredHeight();

                for (final HashMap<String, Object> el : (ArrayList<HashMap<String, Object>>) this.mapView.zoomMarkers) {
                    final String markerId = (String) el.get("markerId");

                    final Map<String, Object> markerEl = (Map<String, Object>) el.get("marker");
                    final Map<String, Object> markerElData = (Map<String, Object>) markerEl.get("data");

                    if (markerElData != null) {
                        final Map<String, Object> center = (Map<String, Object>) markerElData.get("center");

                        if (center != null) {
                            final Map<String, Object> centerValue = (Map<String, Object>) center.get("value");

                            if (centerValue != null) {
                                final float cX = ((Number) centerValue.get("x")).floatValue();
                                final float cY = ((Number) centerValue.get("y")).floatValue();

                                // Marker zoom over real zoom. A marker zoom of 4 at real zoom 2
                                // gives 2, so the target area is half the screen in each
                                // direction.
                                final float scaleRatio = ((Number) markerElData.get("zoom")).floatValue() / this.mapView.zoomView.getRealZoom();

                                // The target's top-left corner is the panned origin in screen
                                // pixels, plus the center's offset from mid-screen scaled down by
                                // scaleRatio.
                                final float x = this.mapView.zoomView.getPanX() * this.mapView.zoomView.getRealZoom() + ((cX - (visibleW / 2f)) / scaleRatio);
                                final float y = this.mapView.zoomView.getPanY() * this.mapView.zoomView.getRealZoom() + ((cY - (visibleH / 2f)) / scaleRatio);

                                final RectF render = new RectF(x, y, x + (visibleW / scaleRatio), y + (visibleH / scaleRatio));
                                final RectF screen = new RectF(0, 0, visibleW, visibleH);
                                final RectF intersection = new RectF();

                                // When the rectangles do not meet, setIntersect leaves
                                // intersection empty, so both ratios below come out 0.
                                intersection.setIntersect(render, screen);
                                final float intersectionSurface = intersection.width() * intersection.height();
                                final float renderSurface = render.width() * render.height();
                                final float visibleSurface = screen.width() * screen.height();

                                // visibleRatio0 is the share of the target area that is on screen,
                                // and visibleRatio1 is the share of the screen it covers. Both
                                // must exceed 0.75, so a target much larger or much smaller than
                                // the screen does not fire.
                                final float visibleRatio0 = intersectionSurface / renderSurface;
                                final float visibleRatio1 = intersectionSurface / visibleSurface;
                                if (visibleRatio0 > 0.75 && visibleRatio1 > 0.75) {
                                    if (!this.mapView.triggeredMarkers.containsKey(markerId)) {
                                        ((ViewProxyManager) this.mapView.manager).evaluateScript("" +
                                            "window.core.triggerEvent('" + this.mapView.proxyId + "', 'MARKER', " +
                                            "['" + markerId + "', " +
                                            "'" + "{\"isIntersecting\": true, \"ratio\": " + visibleRatio0 + "}" + "'])", null);
                                    }
                                    this.mapView.triggeredMarkers.put(markerId, true);
                                } else {
                                    this.mapView.triggeredMarkers.remove(markerId);
                                }
                            }
                        } else {
                            // Fires when the marker's zoom lies between the current real zoom and
                            // the previous defaultScale, in either direction. Going from 1 to 3
                            // crosses a marker at zoom 2.
                            final float zoom = ((Number) markerElData.get("zoom")).floatValue();
                            if (zoom >= Math.min(this.mapView.zoomView.getRealZoom(), this.mapView.defaultScale) && zoom <= Math.max(this.mapView.zoomView.getRealZoom(), this.mapView.defaultScale)) {
                                if (!this.mapView.triggeredMarkers.containsKey(markerId)) {
                                    ((ViewProxyManager) this.mapView.manager).evaluateScript("" +
                                        "window.core.triggerEvent('" + this.mapView.proxyId + "', 'MARKER', " +
                                        "['" + markerId + "', " +
                                        "'" + "{\"isIntersecting\": true, \"ratio\": 1}" + "'])", null);
                                }
                                this.mapView.triggeredMarkers.put(markerId, true);
                            } else {
                                this.mapView.triggeredMarkers.remove(markerId);
                            }
                        }
                    }
                }
            }

            // Runs after all marker checks, and any pending update is then flushed.
            this.mapView.syncProgress(false, true);
            if (this.mapView.pendingUpdate != null) this.mapView.flushPendingUpdate();
        } else {
            // Reset the flag, then restore the zoom or fall back to the minimum zoom
            this.mapView.enabled = false;

            // When restoreZoom reports no saved zoom, the view falls back to its minimum zoom,
            // normalized with a factor of 1.
            if (!this.mapView.restoreZoom()) {
                final ScaleParams params = new ScaleParams();
                params.put("scale", this.mapView.zoomView.getMinZoom());
                final HashMap scale = this.mapView.normalizeZoomState(params, 1f);
                final float s = (Float) scale.get("scale");
                // The normalized offsets are divided by the scale before zoomTo. With scale 2 and
                // x 100, zoomTo gets 50.
                final float x = (Float) scale.get("x") / s;
                final float y = (Float) scale.get("y") / s;
                this.mapView.zoomView.zoomTo(s, x, y);
            }
        }
        this.mapView.defaultScale = newValue;
    }
}
