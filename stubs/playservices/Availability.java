// Stand-in for Play services' GoogleApiAvailability (check, error dialog) (outside code).
package playservices;

public class Availability {
    public static final Availability INSTANCE = new Availability();

    public static final Object lock = new Object();

    // Play services count as present and current here (SUCCESS), so the code that needs them runs
    // on their stand-ins (Firebase, measurement).
    public int check(android.content.Context context, int minVersion) { return 0; }

    /** The dialog for a resolvable error code, shown over the activity. */
    public android.app.Dialog getErrorDialog(android.app.Activity activity, int errorCode, int requestCode,
            android.content.DialogInterface.OnCancelListener onCancel) {
        android.app.Dialog dialog = new android.app.Dialog(activity);
        dialog.setOnCancelListener(onCancel);
        return dialog;
    }
}
