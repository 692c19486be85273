// Stand-in for DynamiteModule.VersionPolicy.IVersions (outside code).
package status;

import android.content.Context;

public interface StatusSource {
    int getLocalStatus(Context context, String id);

    int getRemoteStatus(Context context, String id, boolean load);
}
