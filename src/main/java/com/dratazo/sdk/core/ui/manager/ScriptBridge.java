package com.dratazo.sdk.core.ui.manager;

import app.render.ViewNode;

/**
 * What a proxy widget needs from its manager: running a script in the runtime and finding another
 * proxy by id. ViewProxyManager implements it.
 */
public interface ScriptBridge {
    void evaluateScript(String script, ResultCallback callback);

    ViewNode getViewProxy(String proxyId);
}
