// Stand-in for Dexter's PermissionGrantedResponse (outside code).
package com.karumi.dexter.listener;

public class PermissionGrantedResponse {
    public final PermissionRequest requestedPermission;

    public PermissionGrantedResponse(PermissionRequest requestedPermission) { this.requestedPermission = requestedPermission; }

    public PermissionRequest getRequestedPermission() { return requestedPermission; }

    public String getPermissionName() { return requestedPermission.getName(); }
}
