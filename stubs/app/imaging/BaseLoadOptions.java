// Stand-in for Glide's BaseRequestOptions (outside code): priority, size, signature and transformation.
package app.imaging;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import k1.d_2;

public class BaseLoadOptions {
    public Priority priority = Priority.NORMAL;
    public int width = -1;
    public int height = -1;
    public d_2 signature;
    public Transformation transformation;

    public BaseLoadOptions withPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public BaseLoadOptions withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** signature */
    public BaseLoadOptions k(d_2 signature) {
        this.signature = signature;
        return this;
    }

    /** transform */
    public BaseLoadOptions n(Transformation transformation, boolean required) {
        // The required flag is ignored here, while Glide fails a load whose resource the required
        // transformation cannot be applied to.
        this.transformation = transformation;
        return this;
    }

    public Drawable transform(Drawable drawable) {
        return transformation != null && drawable != null ? transformation.transform(drawable) : drawable;
    }

    /** A change made to a loaded image. */
    public interface Transformation {
        Drawable transform(Drawable drawable);
    }
}
