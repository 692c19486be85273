// Stand-in for appcompat DrawerArrowDrawable (outside code): the three bars of the menu icon,
// turning into an arrow as progress goes from 0 to 1.
package app.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Unlike appcompat's, the bars never close into an arrowhead or rotate, colour and sizes are fixed
 * rather than themed, flipped is unread, and changing progress does not redraw.
 */
public class DrawerArrowDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;
    public boolean flipped;
    public final int size;

    public DrawerArrowDrawable(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width() * 0.7f;
        float left = b.left + (b.width() - w) / 2;
        float cy = b.exactCenterY();
        float gap = b.height() * 0.2f;
        float shrink = progress * w * 0.4f;
        canvas.drawLine(left + shrink, cy - gap + progress * gap * 0.5f, left + w, cy - gap, paint);
        canvas.drawLine(left, cy, left + w, cy, paint);
        canvas.drawLine(left + shrink, cy + gap - progress * gap * 0.5f, left + w, cy + gap, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
