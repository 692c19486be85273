// Stand-in for Lottie's composition factory and task (outside code): loads once per key off the main
// thread and hands the composition (or null on failure) to the listeners on the main thread.
package app.anim;

import android.os.Handler;
import android.os.Looper;

import M0.g_2;
import M0.v_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class CompositionFactory {
    public static final HashMap<String, CompositionFactory> tasks = new HashMap<>();

    public final ArrayList<v_2> listeners = new ArrayList<>();
    public boolean finished;
    public g_2 result;

    public static synchronized CompositionFactory load(String key, final Callable<g_2> loader) {
        CompositionFactory task = key == null ? null : tasks.get(key);
        if (task != null) {
            return task;
        }
        final CompositionFactory created = new CompositionFactory();
        if (key != null) {
            // Lottie drops the key from its task cache once the load ends, but this stub keeps it,
            // so a key whose load failed is never loaded again.
            tasks.put(key, created);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                g_2 composition = null;
                try {
                    composition = loader.call();
                } catch (Exception e) {
                    // Lottie passes the exception to failure listeners, but this stub drops it and
                    // hands null to the same listeners as a success.
                    composition = null;
                }
                created.deliver(composition);
            }
        }).start();
        return created;
    }

    public final void deliver(final g_2 composition) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<v_2> pending;
                synchronized (CompositionFactory.this) {
                    finished = true;
                    result = composition;
                    pending = new ArrayList<>(listeners);
                    listeners.clear();
                }
                for (v_2 listener : pending) {
                    listener.onResult(composition);
                }
            }
        });
    }

    public final CompositionFactory addListener(v_2 listener) {
        synchronized (this) {
            if (!this.finished) {
                this.listeners.add(listener);
                return this;
            }
        }
        listener.onResult(this.result);
        return this;
    }
}
