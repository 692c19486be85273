/*
 * Links one downstream observer to its EventBus. The inherited boolean marks it disposed, and a
 * flips it only once and then removes it from the bus.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicBoolean;

public

final class SubscriptionDisposable extends AtomicBoolean implements m8.b_2 {
    public final   l8.a_2 downstream;
    public final EventBus parent;

    public SubscriptionDisposable(l8.a_2 downstream, EventBus parent) {
        this.downstream = downstream;
        this.parent = parent;
    }

    @Override
    public final void a() {
        if (compareAndSet(false, true)) {
            parent.remove(this);
        }
    }
}
