// Stand-in for Picasso (outside code): loads images from resources, files and the web into image
// views, off the main thread for the web.
package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static ImageLoader instance;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Resource id 0 is accepted here, while Picasso throws IllegalArgumentException. With no uri,
     * such a request then ends in onError.
     */
    public ImageRequestBuilder load(int resourceId) {
        return new ImageRequestBuilder(this, null, resourceId);
    }

    /** Shows the request's image in the view, then tells the callback. */
    void run(final ImageRequestBuilder request, final ImageView view, final Callback callback) {
        if (request.placeholderResId != 0) {
            view.setImageResource(request.placeholderResId);
        } else if (request.placeholder != null) {
            view.setImageDrawable(request.placeholder);
        }
        if (request.resourceId != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.setImageResource(request.resourceId);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
            return;
        }
        final Uri uri = request.uri;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                Exception error = null;
                try {
                    Bitmap bitmap = null;
                    String scheme = uri != null ? uri.getScheme() : null;
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                        try (InputStream in = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else if (uri != null && uri.getPath() != null) {
                        bitmap = BitmapFactory.decodeFile(uri.getPath());
                    }
                    if (bitmap == null) {
                        throw new IllegalStateException("Cannot decode " + uri);
                    }
                    drawable = new BitmapDrawable(view.getResources(), bitmap);
                } catch (Exception e) {
                    error = e;
                }
                final Drawable result = drawable;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            view.setImageDrawable(result);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else if (callback != null) {
                            callback.onError(failure);
                        }
                    }
                });
            }
        });
    }
}
