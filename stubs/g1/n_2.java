// Stand-in for Play Billing broadcast receiver (outside code).
package g1;

import android.content.Context;
import android.content.Intent;

public class n_2 extends android.content.BroadcastReceiver {
    public boolean registered;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Unregisters this receiver. */
    public void b(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
