// Stand-in for Picasso's RequestCreator (outside code).
package images;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class ImageRequestBuilder {
    public final ImageLoader loader;
    public final Uri uri;
    public final int resourceId;
    /** fit() */
    public boolean deferred;
    public boolean noFade;
    public int placeholderResId;
    public Drawable placeholder;
    public final Options options = new Options();
    public final Options request = options;

    public ImageRequestBuilder(ImageLoader loader, Uri uri, int resourceId) {
        this.loader = loader;
        this.uri = uri;
        this.resourceId = resourceId;
    }

    /**
     * fit, noFade and scaleDown are ignored here, while Picasso resizes to the view and fades in.
     */
    public void into(ImageView view, Callback callback) {
        if (options.fitCenter) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        loader.run(this, view, callback);
    }

    public static class Options {
        public boolean fitCenter;
        public boolean scaleDown;
    }
}
