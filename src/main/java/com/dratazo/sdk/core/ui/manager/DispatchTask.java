/*
 * A Runnable whose work depends on kind. Kind 0 treats the payload as a Session and completes
 * every ProxyResult that is not yet done. If at least one was completed, it fires an 'animateAll'
 * event in the script through the target's ViewProxyManager. Any other kind treats the payload as
 * a single ProxyResult and runs prepare, start and complete in that order.
 */
package com.dratazo.sdk.core.ui.manager;

import tracking.Session;

import animation.ProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Session session = (Session) this.payload;
                // Example: with results [done, not done, not done], complete runs twice and one
                // event is sent; with all results done, no event is sent.
                boolean anyTriggered = false;
                Iterator it = ((ArrayList) session.results).iterator();
                while (it.hasNext()) {
                    ProxyResult proxyResult = (ProxyResult) it.next();
                    if (!proxyResult.done) {
                        proxyResult.complete();
                        anyTriggered = true;
                    }
                }
                // The event text is window.core.triggerEvent('<fallback>', 'animateAll'), where
                // fallback is cast to String and no result callback is passed.
                if (anyTriggered) {
                    X7.b_2 instance = X7.b_2.u();
                    Object id = ((app.media.DispatchTask) session.target).fallback;
                    instance.getClass();
                    ((ViewProxyManager) ((app.media.DispatchTask) session.target).owner)
                            .evaluateScript("window.core.triggerEvent('" + (String) ((app.media.DispatchTask) session.target).fallback + "', 'animateAll')", null);
                }
                return;
            default:
                // Any kind other than 0 needs a ProxyResult payload, or the cast throws.
                ProxyResult proxyResult2 = (ProxyResult) this.payload;
                proxyResult2.prepare();
                proxyResult2.start();
                proxyResult2.complete();
                return;
        }
    }
}
