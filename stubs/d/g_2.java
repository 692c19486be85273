// Stand-in for androidx ActivityResultLauncher (outside code, shrunk copy d.g_2): launch starts the
// request of its contract on the activity; the answer goes to its callback.
package d;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;

import e.a_2;

public final class g_2 {
    public final Activity activity;
    public final a_2 contract;
    public final ActivityResultCallback callback;
    public final int requestCode;

    public g_2(Activity activity, a_2 contract, ActivityResultCallback callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public void launch(Object input) {
        if (contract.isPermission()) {
            activity.requestPermissions(new String[] {(String) input}, requestCode);
        } else {
            activity.startActivityForResult(contract.createIntent(input), requestCode);
        }
    }
}
