package app.tasks;

import org.json.JSONObject;

/** A JSON request body (kind 12). */
public final class ProgressReporter {
    public final int kind;
    public final JSONObject json;

    public ProgressReporter(int kind, JSONObject json) {
        this.kind = kind;
        this.json = json;
    }

    /** An HTML tree parser's state (kind 13): its open elements and the ones set aside. */
    public java.util.Stack stack;
    public java.util.Stack savedStack;

    /** Ranging data from the beacon service: the beacons seen in a region. */
    public Object beacons;
    public Object region;

    public ProgressReporter(java.util.Collection beacons, Object region) {
        this(0, (JSONObject) null);
        this.beacons = beacons;
        this.region = region;
    }

    /** A Messenger wrapper for Play services IPC (kind 16). */
    public android.os.IBinder binder;

    public ProgressReporter(android.os.IBinder binder) throws android.os.RemoteException {
        this(16, (JSONObject) null);
        this.binder = binder;
    }

    public ProgressReporter(int kind, boolean unused) {
        this(kind, (JSONObject) null);
    }

    public String contentType() {
        return "application/json";
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /** A billing set-up listener (kind 15): once a connection attempt ends, the task is tried again. */
    public Object owner;
    public Runnable task;

    public ProgressReporter(app.billing.BillingManager owner, int kind, Runnable task) {
        this(kind, (JSONObject) null);
        this.owner = owner;
        this.task = task;
    }

    /** A module download's progress (kind 1) for the module object in owner; flags as the caller set them. */
    public boolean[] flags;
    public float progress;

    public ProgressReporter(Object owner, int kind, boolean[] flags) {
        this(kind, (JSONObject) null);
        this.owner = owner;
        this.flags = flags;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** The billing set-up ended with this result: the manager retries the task (it runs it once its tries are used). */
    public void n(g1.d_2 result) {
        ((app.billing.BillingManager) owner).runWhenConnected(task);
    }
}
