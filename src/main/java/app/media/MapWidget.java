/*
 * Map widget that hosts a MapView inside an EffectLayout and links the map's zoom and scroll
 * position to a Syncable as percentages. syncProgress reads the view's zoom and visible bounding
 * box, projects them to pixels against the model's extent and publishes "zoom", "x" and "y".
 * applySyncValue runs the reverse: it turns a percentage back into a zoom level or a scroll
 * offset, or picks a marker by its position in the sorted marker list. Loading needs the widget to
 * be both active and attached, so activate and onAttach each check for the other state before
 * running MapLoadTask kinds 0 and 2, while deactivate runs kind 1.
 */
package app.media;

import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;

import app.dispatch3.DispatchTask;
import app.geo.BoundingBox;
import app.mapmodel.MapModel;
import app.maprender.ZoomController;
import app.mapview.MapView;
import app.projection.ProjectionUtils;
import app.sync.Syncable;
import app.contracts.MapSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class MapWidget extends EffectLayout implements MapSupport {
    public MapView mapView;
    /**
     * Raw zoom limits as set by setMinZoom and setMaxZoom; while minZoom is null the zoom paths in
     * syncProgress and applySyncValue are skipped.
     */
    public Number minZoom, maxZoom;
    public Syncable syncable;
    public String defMarker, selectedMarker;
    public MapModel mapModel;

    /**
     * applySyncValue sets this to the current time on each call and posts a delayed MapLoadTask of
     * kind 3 only while it holds -1.
     */
    public long lastRedrawMillis;
    /**
     * Marker keys in the order produced by the sort in setMarkers; applySyncValue indexes it for
     * the "markers" value.
     */
    public ArrayList markerNames;

    public MapWidget(Context context) {
        super(context);

    }

    // Fits the map to the "extent" (n, e, s, w) of the given marker
    public void zoomToMarker(String markerName)
    {
        // this.markers belongs to the superclass and is filled by super.setMarkers; a missing
        // marker, or one without a Map "extent", is ignored.
        Object marker = this.markers.get(markerName);
        if (marker instanceof Map) {
            Object extent = ((Map) marker).get("extent");
            if (extent instanceof Map) {
                Map bounds = (Map) extent;
                Object north = bounds.get("n");
                Object east = bounds.get("e");
                Object south = bounds.get("s");
                Object west = bounds.get("w");
                // Each edge may be a Number or a numeric string; a string is parsed with
                // Double.valueOf, which throws NumberFormatException on non-numeric text, and a
                // missing edge fails with a NullPointerException at doubleValue.
                Object northValue = north instanceof String ? Double.valueOf((String) north) : north;
                Object eastValue = east instanceof String ? Double.valueOf((String) east) : east;
                Object southValue = south instanceof String ? Double.valueOf((String) south) : south;
                Object westValue = west instanceof String ? Double.valueOf((String) west) : west;
                this.mapView.zoomToBoundingBox(new BoundingBox(((Number) northValue).doubleValue(), ((Number) eastValue).doubleValue(),
                        ((Number) southValue).doubleValue(), ((Number) westValue).doubleValue()), false, true, false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While user interaction is off, the event is reported as unhandled and is never passed
        // down to the map.
        if (!getUserInteraction())
            return false;

        return super.dispatchTouchEvent(event);
    }

    /**
     * Publishes the current map state to the Syncable as percentages and returns true if any of
     * "zoom", "x" or "y" changed; write and force are passed to Syncable.update unchanged. Nothing
     * is published until a map view exists.
     */
    @Override
    public boolean syncProgress(boolean write, boolean force)
    {
        boolean changed = false;

        if (mapView != null) {
            BoundingBox extent = this.mapModel.extent;
            BoundingBox mapExtent = this.mapView.getBoundingBox();
            float mapZoom = this.mapView.getZoomLevel();

            PointF extentMin = null;
            PointF extentMax = null;
            PointF mapMin = null;
            PointF mapMax = null;

            // All four corners are projected at the current zoom, so the extent and the visible
            // area share one pixel space; without a model extent or a view box, x and y are
            // skipped.
            if (extent != null && mapExtent != null) {
                extentMin = ProjectionUtils.toPixels(extent.latNorth, extent.lonWest, mapZoom, null);
                extentMax = ProjectionUtils.toPixels(extent.latSouth, extent.lonEast, mapZoom, null);
                mapMin = ProjectionUtils.toPixels(mapExtent.latNorth, mapExtent.lonWest, mapZoom, null);
                mapMax = ProjectionUtils.toPixels(mapExtent.latSouth, mapExtent.lonEast, mapZoom, null);
            }

            if (this.minZoom != null) {
                // Both limits are offset by 0.99 before scaling, so minZoom 2, maxZoom 18 and a
                // view zoom of 10 give (10 - 2.99) * 100 / (18.99 - 2.99) = 43.8.
                float minZoom = this.minZoom.floatValue() + 0.99f;
                float maxZoom = this.maxZoom.floatValue() + 0.99f;

                if (getSyncable().update("zoom", (mapZoom - minZoom) * 100 / (maxZoom - minZoom), write, force)) {
                    changed = true;
                }
            }

            if (extentMax != null && extentMin != null && mapMin != null && mapMax != null) {
                // scrollWidth is how far the visible box can travel inside the extent, and x is
                // the box's left offset as a share of that; an extent of 0..1000 px with a view of
                // 200..600 px gives 200 * 100 / (1000 - 400) = 33.3. A view as wide as the extent
                // makes the divisor 0 and the float result infinite or NaN.
                float scrollWidth = extentMax.x - extentMin.x - (mapMax.x - mapMin.x);
                if (getSyncable().update("x", (mapMin.x - extentMin.x) * 100 / scrollWidth, write, force)) {
                    changed = true;
                }

                float scrollHeight = extentMax.y - extentMin.y - (mapMax.y - mapMin.y);
                // The share is subtracted from 100, so a view whose top matches the extent's north
                // edge (mapMin.y equal to extentMin.y) yields 100.
                if (getSyncable().update("y", 100 - (mapMin.y - extentMin.y) * 100 / scrollHeight, write, force)) {
                    changed = true;
                }
            }
        }

        return changed;
    }

    /**
     * The marker is dispatched with DispatchTask kind 6, the same kind applySyncValue uses, only
     * while the widget is attached and active; otherwise only the name is stored.
     */
    public void setDefMarker(String marker)
    {
        this.defMarker = marker;
        if (this.attached && this.active) {
            this.post(new DispatchTask(this, this.defMarker, 6, false));
        }
    }

    public void setMinZoom(Object min)
    {
        // Null input falls back to zoom 0, and a string is parsed as a double; any other type that
        // is not a Number fails the cast. The map view gets the limit only while the widget is
        // active and attached.
        Number minZoom = 0;
        if (min instanceof String) {
            minZoom = Double.valueOf((String)min);
        }
        else if (min != null) {
            minZoom = (Number) min;
        }
        this.minZoom = minZoom;
        if (this.active && this.attached) {
            this.mapView.setMinZoomLevel(minZoom.floatValue());
        }
    }

    public void setMaxZoom(Object max)
    {
        // Works like setMinZoom, but the fallback is 18.
        Number maxZoom = 18;
        if (max instanceof String) {
            maxZoom = Double.valueOf((String)max);
        }
        else if (max != null) {
            maxZoom = (Number) max;
        }
        this.maxZoom = maxZoom;
        if (this.active && this.attached) {
            this.mapView.setMaxZoomLevel(maxZoom.floatValue());
        }
    }

    public void setBounds(String str)
    {
        if (str != null) {
            String[] split = str.split(",");
        }
    }

    @Override
    public void setMarkers(Map markers)
    {
        // Each entry becomes a [key, value] pair so that SortComparator(4) can order the pairs;
        // only the keys are kept, in that order, in markerNames.
        super.setMarkers(markers);
        ArrayList sortable = new ArrayList();
        for (Object key : markers.keySet()) {
            ArrayList item = new ArrayList();
            item.add((String)key);
            item.add(markers.get(key));
            sortable.add(item);
        }
        Collections.sort(sortable, new SortComparator(4));
        // The list is presized to size + 5 + size / 10 entries, so 40 markers give room for 49.
        ArrayList list = new ArrayList((int) (sortable.size() + 5 + (sortable.size() / 10)));
        for (Object item : sortable) {
            list.add(((ArrayList)item).get(0));
        }

        this.markerNames = list;
    }

    @Override
    public void setUserInteraction(Boolean enabled)
    {
        super.setUserInteraction(enabled);
        // When a map view exists it also gets the flag, in addition to the touch filtering in
        // dispatchTouchEvent.
        if (this.mapView != null) {
            this.mapView.interactive = enabled;
        }
    }

    @Override
    public void activate()
    {
        // Kind 0 runs only when there is no map view yet, and kind 2 runs on every call while
        // attached; onAttach does the same when attach happens after activation.
        super.activate();
        if (this.attached) {
            if (this.mapView == null) {
                MapLoadTask task = new MapLoadTask(this, 0);
                // Tasks run inline when already on the main thread and are posted to this view's
                // queue from any other thread, since Android view work belongs on the main thread.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    task.run();
                } else {
                    this.post(task);
                }
            }

            MapLoadTask task = new MapLoadTask(this, 2);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                this.post(task);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deactivate()
    {
        // Kind 1 is sent only if a map view was created.
        super.deactivate();
        if (this.mapView != null) {
            MapLoadTask task = new MapLoadTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                this.post(task);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Map props)
    {
        // Mirror of activate for the case where the widget was activated before it was attached.
        super.onAttach(props);
        if (this.active) {
            if (this.mapView == null) {
                MapLoadTask task = new MapLoadTask(this, 0);
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    task.run();
                } else {
                    this.post(task);
                }
            }

            MapLoadTask task = new MapLoadTask(this, 2);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                this.post(task);
            }
        }
    }

    @Override
    public Syncable getSyncable() {
        // Created on first use, so syncProgress and applySyncValue share one instance.
        if (this.syncable == null) {
            this.syncable = new Syncable(this);
        }

        return this.syncable;
    }

    /**
     * Applies an incoming percentage for "markers", "x", "y" or "zoom". The Syncable's syncing
     * flag is set first, and this method does not clear it.
     */
    @Override
    public void applySyncValue(String name, float value, boolean force) {
        getSyncable().syncing = true;

        if (name.equals("markers")) {
            // value is clamped to 0..100 and scaled onto the list, so 5 markers and value 60 give
            // round(60 * 4 / 100) = round(2.4) = 2. With an empty list the second clamp leaves -1,
            // which fails the bounds check, so nothing is dispatched.
            int markerIndex = Math.round(Math.max(Math.min(value, 100), 0) * (this.markerNames.size() - 1) / 100);
            markerIndex = Math.max(0, markerIndex);
            markerIndex = Math.min(markerIndex, this.markerNames.size() - 1);

            if (markerIndex >= 0 && markerIndex < this.markerNames.size()) {
                String markerName = (String) this.markerNames.get(markerIndex);
                this.post(new DispatchTask(this, markerName, 6, false));
            }

            return;
        }

        // The same four corners as in syncProgress are projected at the current zoom.
        BoundingBox extent = this.mapModel.extent;
        BoundingBox mapExtent = this.mapView.getBoundingBox();
        float mapZoom = this.mapView.getZoomLevel();

        PointF extentMin = null;
        PointF extentMax = null;
        PointF mapMin = null;
        PointF mapMax = null;

        if (extent != null && mapExtent != null) {
            extentMin = ProjectionUtils.toPixels(extent.latNorth, extent.lonWest, mapZoom, null);
            extentMax = ProjectionUtils.toPixels(extent.latSouth, extent.lonEast, mapZoom, null);
            mapMin = ProjectionUtils.toPixels(mapExtent.latNorth, mapExtent.lonWest, mapZoom, null);
            mapMax = ProjectionUtils.toPixels(mapExtent.latSouth, mapExtent.lonEast, mapZoom, null);
        }

        if (name.equals("x") && extentMin != null && extentMax != null && mapMin != null && mapMax != null) {
            float scrollWidth = extentMax.x - extentMin.x - (mapMax.x - mapMin.x);
            // Inverse of x in syncProgress: the target left edge minus the current one. An extent
            // of 0..1000, a view of 200..600 and value 50 give 0 + 600 * 50 / 100 - 200 = 100 px
            // to scroll.
            int scrollX = (int) (extentMin.x + (scrollWidth * value / 100) - mapMin.x);

            this.mapView.zoomController.scrollBy(scrollX, 0, false);
        }
        else if (name.equals("y") && extentMin != null && extentMax != null && mapMin != null && mapMax != null) {
            float scrollHeight = extentMax.y - extentMin.y - (mapMax.y - mapMin.y);
            // 100 - value matches the inverted y that syncProgress publishes.
            int scrollY = (int) (extentMin.y + (scrollHeight * (100 - value) / 100) - mapMin.y);

            this.mapView.zoomController.scrollBy(0, scrollY, false);
        }
        else if (name.equals("zoom") && this.minZoom != null) {
            // Same 0.99 offsets as syncProgress, then rounded to a whole level, so minZoom 2,
            // maxZoom 18 and value 50 give round(2.99 + 16 * 0.5) = round(10.99) = 11.
            float minZoom = this.minZoom.floatValue() + 0.99f;
            float maxZoom = this.maxZoom.floatValue() + 0.99f;
            float zoomDiff = maxZoom - minZoom;

            int zoom = Math.round(minZoom + zoomDiff * value / 100);

            if (mapZoom != zoom) {
                ZoomController controller = this.mapView.zoomController;
                // Any running zoom animation is stopped before the level is set directly, and
                // animating is cleared both before and after setZoom.
                controller.animating = false;
                controller.stopAnimation();
                controller.target.setZoom(zoom, null, null);
                controller.animating = false;
            }
        }

        // The kind 3 task is posted 100 ms later only while lastRedrawMillis is -1; once the line
        // below stores a timestamp, later calls post nothing.
        if (this.lastRedrawMillis == -1) {
            this.postDelayed(new MapLoadTask(this, 3), 100);
        }

        this.lastRedrawMillis = System.currentTimeMillis();
    }
}
