/*
 * A runnable that performs one of four map-widget operations chosen by action. Action 0 builds an
 * interactive MapView filling the widget, and action 1 removes it and clears the view and model
 * references. Action 2 opens the offline tile database named by the widget's first deepzoom
 * resource, then configures the tile source, scroll limits, zoom range, centre, overlays,
 * interaction and a redraw listener. Action 2 needs action 0 to have run first, because it does
 * nothing while widget.mapView is null. Any other action polls the widget's lastRedrawMillis and
 * ends syncing once redraws stop.
 */
package app.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.bridge.AppHelper;
import app.core.MultiCallbackAdapter;
import app.mapview.MapView;

public final class MapLoadTask implements Runnable {
    /**
     * Selects the branch run takes: 0 creates, 1 removes, 2 loads, and any other value polls for
     * the end of redraws.
     */
    public final int action;
    public final MapWidget view;

    public MapLoadTask(MapWidget view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Creates the map view and lets it fill the widget
                MapWidget view = this.view;
                Context context = view.getContext();
                MapView mapView = new MapView(context);
                mapView.interactive = true;
                mapView.c0 = new MultiCallbackAdapter(context, mapView);
                view.mapView = mapView;
                mapView.setVerticalScrollBarEnabled(false);
                view.mapView.setHorizontalScrollBarEnabled(false);
                // The map view gets white with an alpha of 1 out of 255, so it is almost fully
                // transparent, and the widget itself gets a fully transparent background.
                view.mapView.setBackgroundColor(0x1FFFFFF);
                view.setBackgroundColor(0);
                // -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                view.addView(view.mapView, layoutParams);
                break;
            }
            case 1: {
                MapWidget view = this.view;
                // After this, action 2 does nothing until action 0 creates a new map view, because
                // it checks mapView for null first.
                view.removeView(view.mapView);
                view.mapView = null;
                view.mapModel = null;
                break;
            }
            case 2: {
                final MapWidget widget = this.view;
                if (widget.mapView != null) {
                    // widget.data must hold a resources map, and only the first deepzoom entry is
                    // read. A non-list deepzoom, a first item that is not a map, or non-string
                    // data leaves the map unloaded, while an empty list throws
                    // IndexOutOfBoundsException.
                    Object deepzoom = ((Map)widget.data.get("resources")).get("deepzoom");
                    if (deepzoom instanceof ArrayList) {
                        Object firstResource = ((ArrayList)deepzoom).get(0);
                        if (firstResource instanceof Map) {
                            Object data = ((Map)firstResource).get("data");
                            if (data instanceof String) {
                                File file = AppHelper.getCacheFile((String)data);
                                app.mapmodel.MapModel mapModel = new app.mapmodel.MapModel(file.getName(), file.getAbsolutePath());
                                // The tile file is a read-only SQLite database whose metadata describes the map
                                mapModel.h = new T2.Y_2(16, SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, 17));
                                String maxZoom = mapModel.h.m("maxzoom");
                                // Missing maxzoom metadata defaults to 22 and missing minzoom to
                                // 0. Values that are present must parse as floats, or parseFloat
                                // throws NumberFormatException.
                                mapModel.e = maxZoom != null ? Float.parseFloat(maxZoom) : 22.0f;
                                String minZoom = mapModel.h.m("minzoom");
                                float latitudeSum = 0.0f;
                                mapModel.d = minZoom == null ? 0.0f : Float.parseFloat(minZoom);
                                mapModel.h.m("name");
                                mapModel.h.m("description");
                                mapModel.h.m("attribution");
                                String bounds = mapModel.h.m("bounds");
                                app.geo.BoundingBox boundingBox;
                                if (bounds != null) {
                                    String[] parts = bounds.split(",\\s*");
                                    // Bounds need at least four comma-separated numbers,
                                    // optionally followed by spaces, and they are passed in
                                    // reverse order. Example: "10, 20, 30, 40" builds
                                    // BoundingBox(40, 30, 20, 10).
                                    boundingBox = new app.geo.BoundingBox(Double.parseDouble(parts[3]), Double.parseDouble(parts[2]),
                                            Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
                                }
                                else {
                                    boundingBox = null;
                                }
                                mapModel.extent = boundingBox;
                                String center = mapModel.h.m("center");
                                c5.b_2 centerPoint;
                                if (center != null) {
                                    String[] parts = center.split(",\\s*");
                                    // The centre needs at least three comma-separated numbers,
                                    // passed in order. Example: "1.5, 2.5, 12" builds c5.b_2(1.5,
                                    // 2.5, 12.0).
                                    centerPoint = new c5.b_2(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                                            Double.parseDouble(parts[2]));
                                }
                                else {
                                    centerPoint = null;
                                }
                                mapModel.g = centerPoint;
                                widget.mapModel = mapModel;
                                widget.mapView.setTileSource(new app.mapmodel.MapModel[]{widget.mapModel});
                                widget.mapView.setScrollableAreaLimit(widget.mapModel.extent);
                                // The zoom range comes from the widget's own minZoom and maxZoom,
                                // not from the tile metadata read above. Adding 0.99 to the
                                // maximum lets maxZoom 18 reach levels up to 18.99.
                                widget.mapView.setMinZoomLevel(widget.minZoom.floatValue());
                                widget.mapView.setMaxZoomLevel(widget.maxZoom.floatValue() + 0.99f);
                                MapView mapView = widget.mapView;
                                e5.d_2 tileProvider = (e5.d_2)mapView.getTileProvider();
                                float longitudeSum;
                                int count;
                                // Averages the centers of all tile layers
                                synchronized (tileProvider.h) {
                                    longitudeSum = 0.0f;
                                    count = 0;
                                    for (g5.a_2 layer : (ArrayList<g5.a_2>)tileProvider.h) {
                                        // A layer is skipped, and not counted, when its model
                                        // reference yields null or its model has no centre.
                                        app.mapmodel.MapModel source = layer.f.get();
                                        c5.b_2 layerCenter = source != null ? source.g : null;
                                        if (layerCenter != null) {
                                            latitudeSum = (float)(latitudeSum + layerCenter.e);
                                            longitudeSum = (float)(longitudeSum + layerCenter.d);
                                            count++;
                                        }
                                    }
                                }
                                c5.b_2 averageCenter;
                                // Example: two layers with centres e=10, d=20 and e=30, d=40 give
                                // the average c5.b_2(20, 30). With no usable layer the centre is
                                // null and recentring is skipped.
                                if (count > 0) {
                                    float total = count;
                                    averageCenter = new c5.b_2(latitudeSum / total, longitudeSum / total);
                                }
                                else {
                                    averageCenter = null;
                                }
                                // animating is cleared both before and after the recentring step.
                                mapView.zoomController.animating = false;
                                app.maprender.ZoomController controller = mapView.zoomController;
                                if (averageCenter != null) {
                                    MapView controlledView = controller.target;
                                    if (!controlledView.v) {
                                        controller.f = averageCenter;
                                    }
                                    else {
                                        PointF point = controlledView.getProjection().g(averageCenter, null);
                                        controlledView.c(point.x, point.y);
                                    }
                                }
                                mapView.zoomController.animating = false;
                                widget.mapView.getMapOverlay().q = false;
                                d5.j_2 mapOverlay = widget.mapView.getMapOverlay();
                                // Each overlay property is reset only when it is nonzero, and each
                                // reset also clears the shared static d5.j_2.t.
                                if (mapOverlay.o != 0) {
                                    mapOverlay.o = 0;
                                    d5.j_2.t = null;
                                }
                                d5.j_2 loadingOverlay = widget.mapView.getMapOverlay();
                                if (loadingOverlay.p != 0) {
                                    loadingOverlay.p = 0;
                                    loadingOverlay.g.setColor(0);
                                    d5.j_2.t = null;
                                }
                                // Action 0 creates the view interactive; this line replaces that
                                // with the widget's userInteraction setting.
                                widget.mapView.interactive = widget.userInteraction;
                                MapView listenerHost = widget.mapView;
                                // The listener forwards every scroll and zoom event of the map to
                                // the widget's syncProgress(true, false).
                                RedrawListener redrawListener = new RedrawListener(this);
                                ArrayList listeners = listenerHost.J;
                                if (!listeners.contains(redrawListener)) {
                                    listeners.add(redrawListener);
                                }
                                String defMarker = widget.defMarker;
                                if (defMarker != null) {
                                    // A default marker takes precedence. Without one, any running
                                    // zoom animation is stopped and the view jumps straight to its
                                    // minimum zoom level.
                                    widget.zoomToMarker(defMarker);
                                }
                                else {
                                    MapView zoomView = widget.mapView;
                                    float minZoomLevel = zoomView.getMinZoomLevel();
                                    app.maprender.ZoomController zoomController = zoomView.zoomController;
                                    zoomController.animating = false;
                                    zoomController.stopAnimation();
                                    zoomController.target.setZoom(minZoomLevel, null, null);
                                    zoomController.animating = false;
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Ends syncing once no redraw happened for 100 ms, otherwise checks again later
                if (System.currentTimeMillis() - this.view.lastRedrawMillis > 100L) {
                    this.view.lastRedrawMillis = -1L;
                    this.view.getSyncable().syncing = false;
                }
                else {
                    // Reposting this same task repeats the check every 100 ms. Example: a redraw
                    // 60 ms ago reposts, while one 150 ms ago sets lastRedrawMillis to -1 and
                    // clears syncing.
                    this.view.postDelayed(this, 100L);
                }
                break;
            }
        }
    }
}
