/*
 * start registers one connectivity receiver, guarded so that repeated starts do not add another,
 * and reports the current state at once; stop unregisters it. notifyConnectivity reads the active
 * network and hands the status to a TaggedHolder change listener.
 */
package sensor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.BluetoothStateReceiver;
import app.wrapper.TaggedHolder;

import network.NetworkStatus;

/**
 * Tells bound elements (SensorCallback) whether the network is connected, at start and at each
 * connectivity change while started.
 */
public final class NetworkDetector extends SensorListenerBase {
    public BluetoothStateReceiver connectivityReceiver;

    public NetworkDetector(Context context) {
        super(context);
    }

    @Override
    public final void start() {
        this.started = true;
        if (this.connectivityReceiver == null) {
            this.connectivityReceiver = new BluetoothStateReceiver(0, this);
            getContext().registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        notifyConnectivity();
    }

    @Override
    public final void stop() {
        this.started = false;
        if (this.connectivityReceiver != null) {
            getContext().unregisterReceiver(this.connectivityReceiver);
            // Clearing the field lets the next start register again. It also keeps a second stop
            // from unregistering a receiver that is no longer registered, which Android rejects
            // with an exception.
            this.connectivityReceiver = null;
        }
    }

    public final void notifyConnectivity() {
        NetworkStatus status = new NetworkStatus();
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, or no active network, counts as DISCONNECTED.
        NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        status.state = info != null ? info.getState() : NetworkInfo.State.DISCONNECTED;
        // TaggedHolder's change listener tells the bound, shown SensorCallback elements.
        new TaggedHolder(0, this).onChanged(status);
    }
}
