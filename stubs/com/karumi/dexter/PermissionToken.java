// Stand-in for Dexter's PermissionToken (outside code).
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();

    void cancelPermissionRequest();
}
