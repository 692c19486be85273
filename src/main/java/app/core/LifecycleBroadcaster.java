/*
 * Relays lifecycle start, pause and stop events to every observer in its listener set. The set is
 * backed by a WeakHashMap, so registration alone does not keep an observer reachable. Each
 * dispatch loops over the list returned by CollectionUtils.snapshot rather than over the set
 * itself.
 */
package app.core;

import app.util.CollectionUtils;

import app.target.LifecycleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleBroadcaster implements LifecycleListener {
    /**
     * The set is raw, but each dispatch casts every element to LifecycleObserver, so adding any
     * other type fails with ClassCastException at the next dispatch.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void dispatchStart() {
        for (LifecycleObserver observer : (ArrayList<LifecycleObserver>) CollectionUtils.snapshot(this.listeners)) {
            observer.onStart();
        }
    }

    @Override
    public void dispatchPause() {
        for (LifecycleObserver observer : (ArrayList<LifecycleObserver>) CollectionUtils.snapshot(this.listeners)) {
            observer.onPause();
        }
    }

    @Override
    public void dispatchStop() {
        for (LifecycleObserver observer : (ArrayList<LifecycleObserver>) CollectionUtils.snapshot(this.listeners)) {
            observer.onStop();
        }
    }
}
