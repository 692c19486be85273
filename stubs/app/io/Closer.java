// Stand-in for OkHttp Util.closeQuietly (outside code).
package app.io;

import java.io.Closeable;

public final class Closer {
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
