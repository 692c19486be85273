// Stand-in for Play Billing service connection (outside code).
package g1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import app.tasks.ProgressReporter;

/**
 * Unlike Play Billing, this connection reports OK at once, unchecked, and tells no listener of
 * disconnects.
 */
public class h implements ServiceConnection {
    public final a_2 client;
    public final Object d = new Object();
    public boolean e;
    public ProgressReporter i;

    public h(a_2 client, ProgressReporter listener) {
        this.client = client;
        this.i = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ProgressReporter listener;
        synchronized (d) {
            if (e) {
                return;
            }
            client.g = service;
            client.a = 2;
            listener = i;
        }
        if (listener != null) {
            listener.n(k_2.i);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (d) {
            client.g = null;
            client.a = 0;
        }
    }
}
