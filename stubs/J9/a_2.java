// Stand-in for Kotlin's file helpers (outside code, shrunk copy J9.a_2).
package J9;

import java.io.File;

import kotlin.io.FilesKt;

public final class a_2 {
    private a_2() {
    }

    /** copyTo: copies src to dst, replacing it. */
    public static File b(File src, File dst) {
        return FilesKt.copyTo(src, dst, true, 8192);
    }
}
