// Stand-in for Dexter's MultiplePermissionsReport (outside code).
package com.karumi.dexter;

/**
 * Unlike Dexter's report, has no isAnyPermissionPermanentlyDenied check.
 */
public class MultiplePermissionsReport {
    public final java.util.List<com.karumi.dexter.listener.PermissionGrantedResponse> grantedPermissionResponses = new java.util.ArrayList<>();
    public final java.util.List<com.karumi.dexter.listener.PermissionDeniedResponse> deniedPermissionResponses = new java.util.ArrayList<>();

    public boolean areAllPermissionsGranted() { return deniedPermissionResponses.isEmpty(); }

    public java.util.List<com.karumi.dexter.listener.PermissionGrantedResponse> getGrantedPermissionResponses() { return grantedPermissionResponses; }

    public java.util.List<com.karumi.dexter.listener.PermissionDeniedResponse> getDeniedPermissionResponses() { return deniedPermissionResponses; }
}
