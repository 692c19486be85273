package util;

import android.content.Context;

import app.bridge.AppHelper;

import java.io.File;

/** Device-side storage helpers of the SDK. */
public final class DeviceUtils {
    /**
     * Empties the app's cache directory, which holds temporary files of earlier SDK versions.
     * Does nothing before the application is known.
     */
    public static void clearCache() {
        Context context = AppHelper.getApplication();
        if (context == null) {
            return;
        }
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteTree(file);
            }
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
