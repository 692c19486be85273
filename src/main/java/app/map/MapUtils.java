/*
 * Static helpers for the map view. They open HTTP connections with a custom User-Agent and convert
 * values between zoom levels by powers of two. They also wrap tile indices into a valid range and
 * map the projection's screen rectangle into whole-zoom pixel space. The SDK version string is a
 * shared static that callers set before opening connections.
 */
package app.map;

import android.graphics.Rect;

import http.HttpClient;
import http.UrlConnectionFactory;

import java.net.HttpURLConnection;
import java.net.URL;

import network.CallFactory;

import app.mapview.MapView;
import app.projection.ProjectionUtils;

public abstract class MapUtils {

    public static final int[] missingTileIds = new int[]{-1};

    public static String sdkVersion = null;
    public static String sdkName = null;

    public static HttpURLConnection createConnection(URL url, CallFactory callFactory) {

        HttpClient builder = new HttpClient();
        // A caller-supplied call factory replaces the builder's default, which is cleared so the
        // builder does not fall back to it.
        if (callFactory != null) {
            builder.callFactory = callFactory;
            builder.defaultCallFactory = null;
        }

        HttpURLConnection connection = new UrlConnectionFactory(builder).open(url, builder.proxy);
        // The agent is the fixed SDK label, plus "/version" when sdkVersion is set. For example,
        // "1.2" yields the label followed by "/1.2".
        StringBuffer userAgentBuilder = new StringBuffer("Mapbox Android SDK");
        if (sdkVersion != null) {
            userAgentBuilder.append("/").append(sdkVersion);
        }
        connection.setRequestProperty("User-Agent", userAgentBuilder.toString());
        return connection;
    }

    /**
     * Each zoom step doubles the value: value 256 at zoom 2 gives 256 * 4 = 1024. unscaleAtZoom is
     * the exact inverse.
     */
    public static float scaleAtZoom(float value, float zoom) {
        return (float) (Math.pow(2, zoom) * value);
    }

    public static float unscaleAtZoom(float value, float zoom) {
        return (float) (value / Math.pow(2, zoom));
    }

    /**
     * Positive indices use modulo, so index 5 with sx 4 gives 1. Negative indices add sx until
     * they are not negative, so index -3 gives 1. Zero is returned unchanged.
     */
    public static int wrapIndex(int index, int sx) {
        if (index > 0) {
            return index % sx;
        }
        else {
            while (index < 0) {
                index += sx;
            }
            return index;
        }
    }

    public static Rect scaleRectToZoom(float zoom, MapView.Projection projection, Rect store) {
        if (store == null) {
            store = new Rect();
        }

        // Both map sizes are halved, so sx is the ratio of the floor-zoom size to the actual-zoom
        // size. At a whole zoom it is exactly 1.
        int zoomSize = ProjectionUtils.mapSizeAtZoom(zoom) >> 1;
        int zoomFloorSize = ProjectionUtils.mapSizeAtZoom((float)Math.floor(zoom)) >> 1;
        float sx = ((float)zoomFloorSize/(float)zoomSize);

        Rect m = projection.screenRect;
        store.set((int)(m.left * sx), (int)(m.top * sx), (int)(m.right *  sx), (int)(m.bottom * sx));
        // After scaling, the rectangle is shifted by half the floor-zoom map size, which moves it
        // into that map's pixel coordinates.
        store.offset(zoomFloorSize, zoomFloorSize);

        return store;
    }
}
