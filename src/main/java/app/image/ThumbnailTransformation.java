/*
 * Wraps a loaded drawable in a two-layer LayerDrawable whose bottom layer is a solid colour parsed
 * once, at construction.
 */
package app.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import app.imaging.BaseLoadOptions;

/** Kind 5: a thumbnail shown over a plain background of the given colour. */
public final class ThumbnailTransformation implements BaseLoadOptions.Transformation {
    public final int kind;
    public final Context context;
    public final int backgroundColor;

    public ThumbnailTransformation(int kind, Context context, String backgroundColor) {
        this.kind = kind;
        this.context = context;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // colour fails here rather than in transform.
        this.backgroundColor = Color.parseColor(backgroundColor);
    }

    @Override
    public Drawable transform(Drawable drawable) {
        // The colour layer comes first, so it is drawn beneath the image.
        return new LayerDrawable(new Drawable[]{new ColorDrawable(backgroundColor), drawable});
    }
}
