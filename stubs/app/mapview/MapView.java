// Stand-in for the map SDK copy's MapView (app.mapview.MapView, outside code): draws the tiles of an
// MBTiles layer, read from its SQLite file, and pans and zooms them by touch within the scrollable
// area. centerX and centerY are the world pixel position of the view's centre at the current zoom.
package app.mapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.geo.BoundingBox;
import app.mapmodel.MapModel;
import app.maprender.ZoomController;
import app.projection.ProjectionUtils;

import java.util.ArrayList;

/**
 * Unlike osmdroid, this view has no fling, no double-tap zoom and no sideways repetition of the
 * world. It also reads and decodes each tile on the drawing thread instead of loading it in the
 * background.
 */
public class MapView extends View implements GestureDetector.OnGestureListener {
    /** The projection of the view's current zoom. */
    public final class Projection {
        /** The visible area in map pixels, the origin at the centre of the map. */
        public final Rect screenRect = new Rect();

        public Projection() {
            int half = ProjectionUtils.mapSizeAtZoom(zoom) >> 1;
            int left = (int) (centerX - getWidth() / 2f) - half;
            int top = (int) (centerY - getHeight() / 2f) - half;
            screenRect.set(left, top, left + getWidth(), top + getHeight());
        }

        public PointF g(c5.b_2 latLng, PointF reuse) {
            return ProjectionUtils.toPixels(latLng.d, latLng.e, zoom, reuse);
        }

        /** The latitude and longitude under a point of the view. */
        public c5.b_2 fromPixels(float x, float y) {
            return new c5.b_2(ProjectionUtils.latitude(centerY - getHeight() / 2f + y, zoom), ProjectionUtils.longitude(centerX - getWidth() / 2f + x, zoom));
        }
    }

    /** This map view does not rotate the map. */
    public float getMapOrientation() {
        return 0.0f;
    }

    public ZoomController getController() {
        return zoomController;
    }

    public boolean interactive = true;
    public final ZoomController zoomController = new ZoomController(this);
    public Object c0;
    /** Whether the view has been laid out. */
    public boolean v;
    /** The map listeners (a5.a_2). */
    public final ArrayList J = new ArrayList();
    public float centerX;
    public float centerY;
    private float zoom;
    private float minZoom = 0;
    private float maxZoom = 22;
    private BoundingBox limit;
    private MapModel source;
    private final e5.d_2 provider = new e5.d_2();
    private final d5.j_2 overlay = new d5.j_2();
    private final LruCache<String, Bitmap> tiles = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;

    public MapView(Context context) {
        super(context);
        gestures = new GestureDetector(context, this);
        scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch zooms around the view's centre rather than between the fingers, where
                // osmdroid keeps the point under the pinch in place.
                float target = clampZoom(zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                setZoom(target, null, null);
                return true;
            }
        });
    }

    public void setTileSource(MapModel[] sources) {
        provider.h.clear();
        source = sources.length > 0 ? sources[0] : null;
        for (MapModel model : sources) {
            provider.h.add(new g5.a_2(model));
        }
        tiles.evictAll();
        invalidate();
    }

    public void setScrollableAreaLimit(BoundingBox limit) {
        this.limit = limit;
    }

    public void setMinZoomLevel(float value) {
        minZoom = value;
        setZoom(zoom, null, null);
    }

    public void setMaxZoomLevel(float value) {
        maxZoom = value;
        setZoom(zoom, null, null);
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public float getZoomLevel() {
        return zoom;
    }

    public e5.d_2 getTileProvider() {
        return provider;
    }

    public d5.j_2 getMapOverlay() {
        return overlay;
    }

    public Projection getProjection() {
        return new Projection();
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }

    /** Zooms around the view's centre. */
    public void setZoom(float value, Object focus, Object animated) {
        float target = clampZoom(value);
        double factor = Math.pow(2, target - zoom);
        zoom = target;
        c((float) (centerX * factor), (float) (centerY * factor));
        for (Object listener : new ArrayList(J)) {
            ((a5.a_2) listener).b(new a5.c_2(zoom));
        }
    }

    /** Centres the view on a world pixel position, kept inside the scrollable area. */
    public void c(float x, float y) {
        if (limit != null) {
            PointF northWest = ProjectionUtils.toPixels(limit.latNorth, limit.lonWest, zoom, null);
            PointF southEast = ProjectionUtils.toPixels(limit.latSouth, limit.lonEast, zoom, null);
            x = clampAxis(x, northWest.x, southEast.x, getWidth());
            y = clampAxis(y, northWest.y, southEast.y, getHeight());
        }
        centerX = x;
        centerY = y;
        invalidate();
        for (Object listener : new ArrayList(J)) {
            ((a5.a_2) listener).a(new a5.b_2(Math.round(x), Math.round(y)));
        }
    }

    private static float clampAxis(float value, float min, float max, int size) {
        if (max - min <= size) {
            return (min + max) / 2;
        }
        return Math.max(min + size / 2f, Math.min(max - size / 2f, value));
    }

    public BoundingBox getBoundingBox() {
        float left = centerX - getWidth() / 2f, top = centerY - getHeight() / 2f;
        float right = centerX + getWidth() / 2f, bottom = centerY + getHeight() / 2f;
        return new BoundingBox(ProjectionUtils.latitude(top, zoom), ProjectionUtils.longitude(right, zoom),
                ProjectionUtils.latitude(bottom, zoom), ProjectionUtils.longitude(left, zoom));
    }

    /** Shows the whole box at the largest zoom that fits it. */
    public void zoomToBoundingBox(BoundingBox box, boolean regionFit, boolean animated, boolean userAction) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        PointF northWest = ProjectionUtils.toPixels(box.latNorth, box.lonWest, 0, null);
        PointF southEast = ProjectionUtils.toPixels(box.latSouth, box.lonEast, 0, null);
        float width = Math.max(1e-6f, southEast.x - northWest.x), height = Math.max(1e-6f, southEast.y - northWest.y);
        float target = clampZoom((float) (Math.log(Math.min(getWidth() / width, getHeight() / height)) / Math.log(2)));
        // The zoom is set without setZoom, so the listeners get only the call from c and no
        // a5.c_2. The regionFit, animated and userAction arguments are ignored, while osmdroid can
        // animate the move.
        zoom = target;
        double scale = Math.pow(2, target);
        c((float) ((northWest.x + southEast.x) / 2 * scale), (float) ((northWest.y + southEast.y) / 2 * scale));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean first = !v;
        v = true;
        if (zoomController.f != null) {
            PointF point = getProjection().g(zoomController.f, null);
            zoomController.f = null;
            c(point.x, point.y);
        } else if (first && limit != null) {
            PointF northWest = ProjectionUtils.toPixels(limit.latNorth, limit.lonWest, zoom, null);
            PointF southEast = ProjectionUtils.toPixels(limit.latSouth, limit.lonEast, zoom, null);
            c((northWest.x + southEast.x) / 2, (northWest.y + southEast.y) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source == null || source.h == null) {
            return;
        }
        int level = Math.max(0, Math.min(Math.round(source.e), (int) Math.floor(zoom)));
        level = Math.max(level, (int) Math.floor(source.d));
        float scale = (float) Math.pow(2, zoom - level);
        float tileSize = ProjectionUtils.TILE_SIZE * scale;
        float left = centerX - getWidth() / 2f, top = centerY - getHeight() / 2f;
        int count = 1 << level;
        int firstColumn = Math.max(0, (int) Math.floor(left / tileSize));
        int lastColumn = Math.min(count - 1, (int) Math.floor((left + getWidth()) / tileSize));
        int firstRow = Math.max(0, (int) Math.floor(top / tileSize));
        int lastRow = Math.min(count - 1, (int) Math.floor((top + getHeight()) / tileSize));
        RectF target = new RectF();
        for (int column = firstColumn; column <= lastColumn; column++) {
            for (int row = firstRow; row <= lastRow; row++) {
                Bitmap bitmap = tile(level, column, row);
                if (bitmap != null) {
                    target.set(column * tileSize - left, row * tileSize - top, (column + 1) * tileSize - left,
                            (row + 1) * tileSize - top);
                    canvas.drawBitmap(bitmap, null, target, null);
                }
            }
        }
    }

    private Bitmap tile(int level, int column, int row) {
        String key = level + "/" + column + "/" + row;
        Bitmap bitmap = tiles.get(key);
        if (bitmap == null) {
            byte[] data = source.h.tile(level, column, row);
            bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
            if (bitmap != null) {
                tiles.put(key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive) {
            return false;
        }
        scales.onTouchEvent(event);
        if (!scales.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent current, float dx, float dy) {
        c(centerX + dx, centerY + dy);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent first, MotionEvent current, float vx, float vy) {
        return false;
    }
}
