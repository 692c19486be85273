// Stand-in for Glide's RequestBuilder (outside code): U is the model, X whether it is set, W the
// request shown when this one fails, P the context, V the listeners.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.imaging.BaseLoadOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    static final ExecutorService executor = Executors.newFixedThreadPool(2);
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Object U;
    public boolean X;
    public RequestBuilder W;
    public final Context P;
    public ArrayList V;
    public BaseLoadOptions options = new BaseLoadOptions();

    public RequestBuilder(Context context) {
        this.P = context;
    }

    public RequestBuilder apply(BaseLoadOptions options) {
        this.options = options;
        return this;
    }

    /** Loads the model into the view; on failure the fallback request is shown. */
    public void into(final ImageView view) {
        // There is no main-thread check here, unlike Glide, which throws when into is called off
        // the main thread.
        final Object model = U;
        if (model instanceof Integer) {
            view.setImageDrawable(options.transform(view.getContext().getDrawable((Integer) model)));
            return;
        }
        // Every load decodes anew on two shared threads, with no cache, no resizing and no
        // cancelling of an earlier load into the same view, unlike Glide.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                try {
                    String text = String.valueOf(model);
                    Bitmap bitmap;
                    if (text.startsWith("http://") || text.startsWith("https://")) {
                        HttpURLConnection connection = (HttpURLConnection) new URL(text).openConnection();
                        try (InputStream in = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(model instanceof Uri ? ((Uri) model).getPath() : text);
                    }
                    if (bitmap != null) {
                        drawable = options.transform(new BitmapDrawable(view.getResources(), bitmap));
                    }
                } catch (Exception ignored) {
                }
                final Drawable result = drawable;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            view.setImageDrawable(result);
                        } else if (W != null) {
                            W.into(view);
                        }
                    }
                });
            }
        });
    }
}
