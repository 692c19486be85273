// Stand-in for the emoji2 font-provider content client (outside code).
package app.provider;

import android.database.Cursor;
import android.net.Uri;

public interface ProviderClient {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
