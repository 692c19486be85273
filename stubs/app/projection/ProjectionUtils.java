// Stand-in for the map SDK copy's projection (app.projection.ProjectionUtils, outside code): Web
// Mercator with 256-pixel tiles.
package app.projection;

import android.graphics.PointF;

public class ProjectionUtils {
    public static final int TILE_SIZE = 256;

    /** Map size in pixels at a zoom level. */
    public static int mapSizeAtZoom(float zoom) {
        return (int) (TILE_SIZE * Math.pow(2, zoom));
    }

    public static double scaleForZoom(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /** World pixel position of a latitude and longitude at a zoom level. */
    public static PointF toPixels(double latitude, double longitude, float zoom, PointF reuse) {
        double size = TILE_SIZE * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        double x = (longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        PointF point = reuse != null ? reuse : new PointF();
        point.set((float) x, (float) y);
        return point;
    }

    public static double longitude(double x, float zoom) {
        return x / (TILE_SIZE * Math.pow(2, zoom)) * 360 - 180;
    }

    public static double latitude(double y, float zoom) {
        double n = Math.PI - 2 * Math.PI * y / (TILE_SIZE * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
