/*
 * Wraps a Canvas held in the public canvas field and forwards calls to it, shifting some
 * coordinates by offsetX and offsetY so callers can draw against a local origin. Text positions,
 * clip rectangles, rotation pivots and bitmap or picture destinations are shifted. Matrix changes,
 * save and restore, and whole-canvas fills pass through unchanged. getClipBounds undoes the shift,
 * so reported bounds come back in the caller's coordinates. The canvas field and both offsets must
 * be set before the first call.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public final class OffsetCanvas extends Canvas implements CanvasOps {

    private static final Matrix   scratchMatrix = new Matrix();
    private static final RectF    scratchRect   = new RectF();

    /**
     * Target of every forwarded call; must be assigned before use, or each method throws
     * NullPointerException.
     */
    public Canvas canvas;

    /**
     * Horizontal shift in pixels added to caller coordinates before they reach canvas; offsetY
     * plays the same role vertically.
     */
    public int offsetX;
    public int offsetY;

    public final Matrix matrix = new Matrix();

    @Override
    public final void drawColor(final int color, final PorterDuff.Mode mode) {
        canvas.drawColor(color, mode);
    }

    @Override
    public final boolean clipRect(final android.graphics.Rect rect, final Region.Op op) {
        rect.offset(offsetX, offsetY);
        return canvas.clipRect(rect, op);
    }

    @Override
    public final void restore() {
        canvas.restore();
    }

    @Override
    public final void drawRGB(final int r, final int g, final int b) {
        canvas.drawRGB(r, g, b);
    }

    @Override
    public final void translate(final float dx, final float dy) {
        canvas.translate(dx, dy);
    }

    @Override
    public final void drawARGB(final int a, final int r, final int g, final int b) {
        canvas.drawARGB(a, r, g, b);
    }

    @Override
    public final boolean clipRect(final Rect rect) {
        rect.offset(offsetX, offsetY);
        return canvas.clipRect(rect);
    }

    /**
     * Equality, hashing and toString all answer for the wrapped canvas, so two wrappers over one
     * canvas share a hash code.
     */
    @Override
    public final boolean equals(final Object obj) {
        return canvas.equals(obj);
    }

    @Override
    public final void setDensity(int density) {
        canvas.setDensity(density);
    }

    @Override
    public final void drawColor(final int color) {
        canvas.drawColor(color);
    }

    @Override
    public final int save() {
        return canvas.save();
    }

    @Override
    public final android.graphics.DrawFilter getDrawFilter() {
        return canvas.getDrawFilter();
    }

    @Override
    public final int getDensity() {
        return canvas.getDensity();
    }

    @Override
    public final void setBitmap(final Bitmap b) {
        canvas.setBitmap(b);
    }

    @Override
    public final boolean getClipBounds(final Rect bounds) {
        final boolean isEmpty = canvas.getClipBounds(bounds);

        if (bounds != null) {
            bounds.offset(-offsetX, -offsetY);
        }

        return isEmpty;
    }

    @Override
    public final void setDrawFilter(final android.graphics.DrawFilter drawFilter) {
        canvas.setDrawFilter(drawFilter);
    }

    @Override
    public final void drawPicture(final Picture picture, final android.graphics.Rect dst) {
        dst.offset(offsetX, offsetY);
        canvas.drawPicture(picture, dst);
        dst.offset(-offsetX, -offsetY);
    }

    @Override
    public final void setMatrix(final Matrix matrix) {
        canvas.setMatrix(matrix);
    }

    @Override
    public final void drawPicture(final Picture picture) {
        canvas.drawPicture(picture);
    }

    @Override
    public final void rotate(final float rotorOffsetX) {
        canvas.translate(offsetX, offsetY);
        canvas.rotate(rotorOffsetX);
        canvas.translate(-offsetX, -offsetY);
    }

    @Override
    public final boolean isOpaque() {
        return canvas.isOpaque();
    }

    @Override
    public final void getMatrix(final Matrix matrix) {
        canvas.getMatrix(matrix);
    }

    @Override
    public final int getWidth() {
        return canvas.getWidth();
    }

    @Override
    public final int getHeight() {
        return canvas.getHeight();
    }

    @Override
    public final void drawBitmap(final Bitmap bitmap, final android.graphics.Rect src, final android.graphics.Rect dst, final Paint paint) {
        dst.offset(offsetX, offsetY);
        canvas.drawBitmap(bitmap, src, dst, paint);
        dst.offset(-offsetX, -offsetY);
    }

    @Override
    public final int getSaveCount() {
        return canvas.getSaveCount();
    }

    @Override
    public final boolean clipRect(final int left, final int top, final int right, final int bottom) {
        return canvas.clipRect(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
    }

    @Override
    public final void restoreToCount(final int saveCount) {
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void concat(final Matrix matrix) {
        canvas.concat(matrix);
    }

    @Override
    public final void drawText(final String text, final float rotorOffsetX, final float rotorOffsetY, final Paint paint) {
        canvas.drawText(text, rotorOffsetX + offsetX, rotorOffsetY + offsetY, paint);
    }

    @Override
    public final void skew(final float sx, final float sy) {
        canvas.skew(sx, sy);
    }

    @Override
    public final int hashCode() {
        return canvas.hashCode();
    }

    @Override
    public final void scale(final float rotorOffsetX, final float rotorOffsetY) {
        canvas.scale(rotorOffsetX, rotorOffsetY);
    }

    @Override
    public final String toString() {
        return canvas.toString();
    }
}
