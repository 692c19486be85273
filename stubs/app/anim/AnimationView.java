// Stand-in for Lottie's animation view (outside code): keeps the composition and progress and draws
// a plain placeholder, an arc that sweeps with the progress, instead of the animation's layers.
package app.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import M0.g_2;

public class AnimationView extends View {
    public g_2 composition;
    public ImageAssetDelegate imageAssetDelegate;
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public AnimationView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.GRAY);
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        this.imageAssetDelegate = delegate;
    }

    public void setComposition(g_2 composition) {
        this.composition = composition;
        invalidate();
    }

    /** The composition's length in milliseconds, 0 without one. */
    public float getDuration() {
        return this.composition == null ? 0 : this.composition.getDuration();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0.0f, Math.min(progress, 1.0f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.composition == null) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(1.0f, size / 20.0f);
        this.paint.setStrokeWidth(stroke);
        this.bounds.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        canvas.drawArc(this.bounds, -90.0f, 360.0f * this.progress, false, this.paint);
    }
}
