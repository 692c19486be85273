// Stand-in for androidx ActivityCompat.OnRequestPermissionsResultCallback
// (app.compat.PermissionResultCallback, outside code).
package app.compat;

public interface PermissionResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
