// Stand-in for the emoji2 font-provider query wrapper (outside code).
package app.wrapper;

import android.database.Cursor;
import android.net.Uri;

public interface ProviderQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
