package D;

import android.app.Activity;
import android.widget.Toast;

/**
 * Kind 1: tells the user that no installed app can open the document (string resource
 * psc_no_pdf_viewer, when the app defines it).
 */
public final class a_2 implements Runnable {
    public final Activity activity;
    public final int kind;

    public a_2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            int text = activity.getResources().getIdentifier("psc_no_pdf_viewer", "string", activity.getPackageName());
            if (text != 0) {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        }
    }
}
