/*
 * Sets up a spinning progress view as a thin circular bar with no text or contours, and lets
 * callers switch between showing a value and spinning. The rim color read in the constructor is
 * kept so that leaving indeterminate mode can restore it, and setProgress is ignored while the bar
 * spins.
 */
package com.dratazo.sdk.misc.controls.progressbars;

import progressview.SpinningProgressView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

public class PSCCircularProgressBar extends SpinningProgressView {
    public Boolean indeterminate = false;
    /**
     * Rim color taken right after the superclass constructor has applied the style attributes,
     * before any setter here changes it.
     */
    public final int rimColorDefault;

    public PSCCircularProgressBar(Context context, AttributeSet styleAttributes) {
        super(context, styleAttributes);

        rimColorDefault = getRimColor();

        Resources resources = getResources();

        setAutoTextSize(false);
        setTextSize(0);
        // 2dp is converted to pixels and rounded because the bar width is an integer; the spinning
        // arc length stays a float of 60dp.
        setBarWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics())));
        setSpinningBarLength(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, resources.getDisplayMetrics()));
        setInnerContourSize(0);
        setOuterContourSize(0);
        setSpinSpeed(8.0f);
        setSeekModeEnabled(false);
    }

    public void setIndeterminate(Boolean value) {
        // Acts only when the mode changes: indeterminate paints the rim opaque white and spins,
        // and determinate restores the saved rim color and stops.
        if (indeterminate != value) {
            indeterminate = value;

            if (value) {
                setRimColor(Color.parseColor("#FFFFFFFF"));
                spin();
            } else {
                setRimColor(rimColorDefault);
                stopSpinning();
            }
        }
    }

    public void setProgress(float progress) {
        // Values are dropped while spinning so they cannot overwrite the spinning arc.
        if (!indeterminate) {
            setValue(progress);
        }
    }
}
