/*
 * Multicasts values and one terminal signal to subscribers held in a copy-on-write array inside an
 * AtomicReference. Subscribing through r appends a SubscriptionDisposable with a compare-and-set
 * loop, and disposing removes it the same way, so no array is changed in place. The completion and
 * error handlers swap in the EMPTY sentinel with getAndSet, so each subscriber present at that
 * moment gets the terminal signal at most once. Later subscribers get the stored error or
 * completion replayed.
 */
package app.rx;

import app.compile.ShaderCompiler;

import java.util.concurrent.atomic.AtomicReference;

public final class EventBus extends android.support.v4.media.session.b_2 implements l8.a_2
{
    // Set once the bus has completed or failed.
    public static final SubscriptionDisposable[] EMPTY = new SubscriptionDisposable[0];

    // Initial state without subscribers.
    public static final SubscriptionDisposable[] TERMINATED = new SubscriptionDisposable[0];
    /**
     * Stored before the swap to EMPTY so subscribers that arrive afterwards can be given the same
     * error.
     */
    public Throwable error;
    public final AtomicReference subscribers = new AtomicReference(TERMINATED);


    public final void remove(SubscriptionDisposable event)
    {
        while (true)
        {
            AtomicReference refs = subscribers;
            SubscriptionDisposable[] current = (SubscriptionDisposable[]) refs.get();
            // A terminated bus no longer tracks subscribers, so there is nothing to remove.
            if (current == EMPTY)
            {
                return;
            }

            // The initial sentinel holds no subscribers either.
            if (current == TERMINATED)
            {
                return;
            }

            int length = current.length;
            int index = -1;
            for (int i = 0; i < length; i++)
            {
                if (current[i] == event)
                {
                    index = i;
                    break;
                }
            }

            if (index < 0)
            {
                return;
            }

            SubscriptionDisposable[] newt;
            // Removing the last subscriber reverts to the shared initial sentinel. Otherwise the
            // array is rebuilt without the entry, e.g. removing index 1 of 3 copies element 0,
            // then element 2 into slot 1.
            if (length == 1)
            {
                newt = TERMINATED;
            }
            else
            {
                newt = new SubscriptionDisposable[length - 1];
                System.arraycopy(current, 0, newt, 0, index);
                System.arraycopy(current, index + 1, newt, index, length - index - 1);
            }

            // Retries the swap only while the reference still holds this snapshot; once another
            // thread changes it, the outer loop rereads and recomputes the array.
            do
            {
                if (refs.compareAndSet(current, newt))
                {
                    return;
                }
            }
            while (refs.get() == current);
        }
    }


    @Override
	public final void b()
    {
        AtomicReference refs = subscribers;
        Object current = refs.get();
        Object terminal = EMPTY;
        if (current == terminal)
        {
            return;
        }

        // getAndSet lets only one terminal call claim the current subscribers; disposed ones are
        // skipped.
        for (SubscriptionDisposable subscription : (SubscriptionDisposable[]) refs.getAndSet(terminal))
        {
            if (!subscription.get())
            {
                subscription.downstream.b();
            }
        }
    }

    @Override
	public final void onError(Throwable error)
    {
        q8.a_2.a(error, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        AtomicReference refs = subscribers;
        Object current = refs.get();
        Object terminal = EMPTY;
        if (current == terminal)
        {
            // An error after termination has no subscribers to reach, so it goes to
            // ShaderCompiler.onError.
            ShaderCompiler.onError(error);
            return;
        }

        this.error = error;
        for (SubscriptionDisposable subscription : (SubscriptionDisposable[]) refs.getAndSet(terminal))
        {
            // A subscriber that already disposed itself still has the error passed to
            // ShaderCompiler.onError rather than dropped.
            if (subscription.get())
            {
                ShaderCompiler.onError(error);
            }
            else
            {
                subscription.downstream.onError(error);
            }

        }

    }

    @Override
    public final void f(Object value)
    {
        q8.a_2.a(value, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates one snapshot of the array, so subscribers added or removed during delivery do
        // not affect this pass; after termination the EMPTY array yields no deliveries.
        for (SubscriptionDisposable subscription : (SubscriptionDisposable[]) subscribers.get())
        {
            if (!subscription.get())
            {
                subscription.downstream.f(value);
            }

        }

    }

    @Override
	public final void c(m8.b_2 disposable)
    {
        // Once terminated, an incoming disposable is disposed at once through its a; otherwise
        // nothing is done with it.
        if (subscribers.get() == EMPTY)
        {
            disposable.a();
        }
    }

	@Override
	public final void r(l8.a_2 observer) {
		SubscriptionDisposable disposable = new SubscriptionDisposable(observer, this);
		// The observer gets its disposable before being added, so it may dispose during this call;
		// the check after a successful swap then removes it again.
		observer.c(disposable);

            while (true)
            {
                AtomicReference refs = subscribers;
                SubscriptionDisposable[] current = (SubscriptionDisposable[]) refs.get();
                // A terminated bus replays the stored error, or completion if there was none,
                // instead of adding the subscriber.
                if (current == EMPTY)
                {
                    Throwable failure = this.error;
                    if (failure != null)
                    {
                        observer.onError(failure);
                    }
                    else
                    {
                        observer.b();
                    }

                    return;
                }

                int length = current.length;
                SubscriptionDisposable[] next = new SubscriptionDisposable[length + 1];
                System.arraycopy(current, 0, next, 0, length);
                next[length] = disposable;

                do
                {
                    if (refs.compareAndSet(current, next))
                    {
                        if (disposable.get())
                        {
                            remove(disposable);
                        }

                        return;
                    }
                }
                while (refs.get() == current);
            }

	}
}
