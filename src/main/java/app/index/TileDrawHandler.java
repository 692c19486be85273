/*
 * Draws map tiles for a TileLayer one at a time. drawTile computes the tile's pixel rect from its
 * grid position, the layer scale and the offset, skips tiles outside the clip, and draws the
 * cached drawable into the layer's shared tileRect. When a tile is not yet loaded, it grows the
 * current memory cache to fit the visible tile count. A debug flag adds a label and an outline to
 * each tile. onZoomChanged sets the layer scale so that fractional zoom levels stretch the tiles.
 */
package app.index;

import app.media.SafePaint;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import app.graphics.CanvasOps;
import app.graphics.OffsetCanvas;

import app.map.TileGridBase;

import bitmaps.BitmapMemoryCache;
import bitmaps.TileDrawable;

import debug.DebugFlags;

import app.projection.ProjectionUtils;

import tiles.TileKey;

import java.util.ArrayList;

public final class TileDrawHandler extends TileGridBase {

    public final TileLayer tileLayer;


    //<editor-fold desc="Instantiation/Init">

    public TileDrawHandler(TileLayer provider) {
        tileLayer = provider;
    }

    //</editor-fold>

    //<editor-fold desc="Tile drawing and updates"
    @Override
    public final void drawTile(Canvas c, String path, int tileSize, TileKey tile, int tileX, int tileY, Rect reusableClip) {

        // Example: tileSize 256 and scale 1.5 give size 384; with tileX 2 and offset 100, x is 668
        // and the rect spans 668 to 1052, with each edge truncated by the int cast.
        double size = tileSize * tileLayer.scale;
        double offset = tileLayer.offset;
        double x = tileX * size - offset;
        double y = tileY * size - offset;
        tileLayer.tileRect.set((int)x, (int)y, (int)(x + size), (int)(y + size));
        // The clip is compared in the same offset pixel space, so only tiles overlapping it are
        // fetched or drawn.
        if (!Rect.intersects(tileLayer.tileRect, reusableClip))
            /* Tile not visible, skip. */
            return;

        /* The layer's rect is reused as the tile's bounds. */
        tile.bounds = tileLayer.tileRect;
        // The layer's tileRect is a single shared Rect, so tile.bounds is overwritten for every
        // tile drawn after this one.
        TileDrawable loaded = tileLayer.tileCache.getTile(tile, !tileLayer.cacheOnly);
        // The instanceof test also rejects null, so only loaded tiles are added to tiles.
        if (loaded instanceof TileDrawable) {
            ((ArrayList) tiles).add(loaded);
        }
        if (loaded != null) {
            loaded.setBounds(tileLayer.tileRect);
            loaded.draw(c);
        } else {
            /* Grow the memory cache so it can hold the visible tiles. */
            int tileCount = tileLayer.tileCount;
            BitmapMemoryCache cache = tileLayer.tileCache.caches.current().memoryCache;
            int tileBytes = cache.tileBytes;
            if (tileBytes > 0 && tileCount > 0) {
                // Example: 40 tiles of 262144 bytes give 40 × 1.05 × 262144 = 11010048 bytes,
                // which the log shows as 10 MB. The 5% is headroom, and a float too large for int
                // is clamped to Integer.MAX_VALUE by the cast.
                int wanted = (int) (tileCount * 1.05F * tileBytes);
                int current;
                // maxBytes is read under the cache's own lock so the comparison sees a current
                // value.
                synchronized (cache) {
                    current = cache.maxBytes;
                }
                // The cache only ever grows here; it is never shrunk when fewer tiles are visible.
                if (wanted > current) {
                    Log.d("BitmapMemoryLruCache",
                            com.eclipsesource.v8.a_2.n("resizing for ", tileCount, " tiles - to ").append(wanted / 1048576)
                            .append("MB").toString());
                    cache.resize(wanted);
                }
            }
        }

        if (DebugFlags.tileDebug) {
            // With tileDebug on, the canvas passed in must be an OffsetCanvas, or this cast throws
            // ClassCastException.
            OffsetCanvas offsetCanvas = (OffsetCanvas) (CanvasOps) c;
            String label = tile.label;
            double textX = tileLayer.tileRect.left + 1;
            // The text baseline sits one text size below the tile's top edge, so the label starts
            // inside the tile.
            double textY = TileLayer.debugPaint().getTextSize() + (float) tileLayer.tileRect.top;
            SafePaint textPaint = TileLayer.debugPaint();
            offsetCanvas.canvas.drawText(label, (float) (textX + offsetCanvas.offsetX), (float) (textY + offsetCanvas.offsetY), textPaint);
            Rect bounds = tileLayer.tileRect;
            SafePaint rectPaint = TileLayer.debugPaint();
            // The shared rect is shifted by the canvas offsets for drawing and shifted back
            // afterwards, so tileRect keeps layer coordinates.
            bounds.offset(offsetCanvas.offsetX, offsetCanvas.offsetY);
            offsetCanvas.canvas.drawRect(bounds, rectPaint);
            bounds.offset(-offsetCanvas.offsetX, -offsetCanvas.offsetY);
        }
    }
    //</editor-fold>

    @Override
    public final int getTileSize() {
        // The tile size is the fixed projection constant for every layer.
        return ProjectionUtils.TILE_SIZE;
    }

    @Override
    public final boolean isAnimating() {
        return false;
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    //<editor-fold desc="Interaction callbacks">
    @Override
    public final void onZoomChanged(int tileSize, float zoom) {
        // Example: zoom 3.5 gives base 3, so the scale is scaleForZoom(3.5) / 8 / tileSize; a
        // whole zoom such as 4.0 resets the scale to 1.
        int base = (int) Math.floor(zoom);
        if (base != zoom)
            tileLayer.scale = (float) ProjectionUtils.scaleForZoom(zoom)
                    / (1 << base) / tileSize;
        else
            tileLayer.scale = 1;
    }
    //</editor-fold>

}
