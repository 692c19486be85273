package storage;

import android.content.Context;

import java.io.File;

/** Where the app keeps its files (kind 4: the app's files folder). */
public final class AssetFileStore {
    public final Context context;
    public final int kind;

    public AssetFileStore(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Makes the folder and its parents when missing. */
    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
