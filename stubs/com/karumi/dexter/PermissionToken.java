// Stand-in for com.karumi.dexter.PermissionToken (outside code).
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();

    void cancelPermissionRequest();
}
