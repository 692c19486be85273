// Stand-in for Firebase FirebaseApp (outside code).
package app.core;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class ImageAssetFolderDelegate {
    public static final Object LOCK = new Object();
    public static final Map<String, ImageAssetFolderDelegate> INSTANCES = new HashMap<>();
    public final String name;
    public final Context context;
    public final AppOptions options;
    private boolean deleted;

    private ImageAssetFolderDelegate(String name, Context context, AppOptions options) {
        this.name = name;
        this.context = context;
        this.options = options;
    }

    /** Creates the default app; fails when one exists already. */
    public static ImageAssetFolderDelegate initialize(Context context, AppOptions options) {
        synchronized (LOCK) {
            if (INSTANCES.containsKey("[DEFAULT]")) {
                throw new IllegalStateException("FirebaseApp name [DEFAULT] already exists!");
            }
            ImageAssetFolderDelegate app = new ImageAssetFolderDelegate("[DEFAULT]", context.getApplicationContext(), options);
            INSTANCES.put("[DEFAULT]", app);
            return app;
        }
    }

    /** The default app; fails when none is initialized. */
    public static ImageAssetFolderDelegate getInstance() {
        synchronized (LOCK) {
            ImageAssetFolderDelegate app = INSTANCES.get("[DEFAULT]");
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            return app;
        }
    }

    public void ensureAlive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /**
     * Only unregisters the app, whereas FirebaseApp.delete also notifies its registered lifecycle
     * listeners.
     */
    public void delete() {
        synchronized (LOCK) {
            if (!deleted) {
                deleted = true;
                INSTANCES.remove(name);
            }
        }
    }
}
