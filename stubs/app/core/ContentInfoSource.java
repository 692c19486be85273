// Stand-in for androidx ContentInfoCompat.BuilderCompat (outside code).
package app.core;

import android.net.Uri;
import android.os.Bundle;

import app.view.ContentInfoHolder;

public interface ContentInfoSource {
    boolean isReady();

    ContentInfoHolder buildContentInfo();

    void setContentUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);
}
