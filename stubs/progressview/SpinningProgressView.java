// Stand-in for the circle progress view library (outside code, progressview.SpinningProgressView): a
// ring (rim) with a bar for the value (0 to 100), or a bar of fixed length spinning around it.
package progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpinningProgressView extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int rimColor = 0x22000000;
    private int[] barColors = {Color.BLACK};
    private int spinBarColor = Color.BLACK;
    private int barWidth = 4;
    private float spinningBarLength = 40;
    private float spinSpeed = 4;
    private float value;
    private float spinAngle;
    private boolean spinning;

    public SpinningProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getRimColor() {
        return rimColor;
    }

    public void setRimColor(int color) {
        rimColor = color;
        invalidate();
    }

    public void setBarColor(int... colors) {
        if (colors != null && colors.length > 0) {
            barColors = colors;
            invalidate();
        }
    }

    public void setSpinBarColor(int color) {
        spinBarColor = color;
        invalidate();
    }

    /**
     * No text is drawn in this stub, so this and setTextSize do nothing, while the library's view
     * draws the value as text.
     */
    public void setAutoTextSize(boolean auto) {
    }

    public void setTextSize(int size) {
    }

    public void setBarWidth(int width) {
        barWidth = width;
        invalidate();
    }

    public void setSpinningBarLength(float degrees) {
        spinningBarLength = degrees;
    }

    /**
     * Contours and seek mode are neither drawn nor handled here, so these setters are ignored,
     * unlike the library's view.
     */
    public void setInnerContourSize(float size) {
    }

    public void setOuterContourSize(float size) {
    }

    public void setSpinSpeed(float degreesPerFrame) {
        spinSpeed = degreesPerFrame;
    }

    public void setSeekModeEnabled(boolean enabled) {
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    /** The value, 0 to 100. */
    public void setValue(float value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barWidth / 2.0F;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(rimColor);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        barPaint.setStrokeWidth(barWidth);
        if (spinning) {
            barPaint.setColor(spinBarColor);
            canvas.drawArc(bounds, spinAngle - 90, spinningBarLength, false, barPaint);
            spinAngle = (spinAngle + spinSpeed) % 360;
            postInvalidateOnAnimation();
        } else if (value > 0) {
            // Only the first bar color is used, while the library shades the bar with all the
            // colors given.
            barPaint.setColor(barColors[0]);
            canvas.drawArc(bounds, -90, 360 * value / 100.0F, false, barPaint);
        }
    }
}
