/*
 * Sends one named event to the script side through the owning ViewProxyManager, with no result
 * callback. It evaluates window.core.triggerEvent(name, target, args), and JsonBridge turns the
 * args into a parse call.
 */
package com.dratazo.sdk.core.ui.manager;

import app.media.UnitList;

import app.bridge.JsonBridge;

public final class ScriptEventSender {
    public final ViewProxyManager owner;
    public final String eventName;
    public final String eventTarget;

    public ScriptEventSender(ViewProxyManager owner, String eventName, String eventTarget) {
        this.owner = owner;
        this.eventName = eventName;
        this.eventTarget = eventTarget;
    }

    public final void sendEvent(UnitList args) {
        // Example: name "tap" and target "btn" give window.core.triggerEvent('tap', 'btn', <parse
        // call>).
        this.owner.evaluateScript("window.core.triggerEvent('" + this.eventName + "', '" + this.eventTarget + "', " + JsonBridge.toJsonParseCall((Object) args) + ")", null);
    }
}
