// Stand-in for DynamiteModule.VersionPolicy (outside code).
package status;

import android.content.Context;

import result.StatusResult;

public interface StatusProvider {
    StatusResult checkStatus(Context context, String id, StatusSource source);
}
