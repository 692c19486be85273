// Stand-in for Dexter's PermissionDeniedResponse (outside code).
package com.karumi.dexter.listener;

public class PermissionDeniedResponse {
    public final PermissionRequest requestedPermission;
    public final boolean permanentlyDenied;

    public PermissionDeniedResponse(PermissionRequest requestedPermission, boolean permanentlyDenied) {
        this.requestedPermission = requestedPermission;
        this.permanentlyDenied = permanentlyDenied;
    }

    public PermissionRequest getRequestedPermission() { return requestedPermission; }

    public String getPermissionName() { return requestedPermission.getName(); }

    public boolean isPermanentlyDenied() { return permanentlyDenied; }
}
