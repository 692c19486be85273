/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 treats target as a StackInitTask whose
 * target is a WorldRecyclerView and payload as a world id, and fires a WORLD_LOADED script event
 * through the host's ScriptBridge. Any other kind treats target as a LoadUrlRunnable wrapping a
 * Request: it stores the payload map as response headers, marks the request state 2 and ready, and
 * then invokes its "open" handler.
 */
package app.worlds;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import app.publication.PublicationSession;

import http.Request;

import loader.LoadUrlRunnable;

import app.media.StackInitTask;

import java.io.Serializable;
import java.util.Map;

public final class ScriptCallbackRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;


    public ScriptCallbackRunnable(Object target, Serializable args, int kind) {

        this.kind = kind;
        this.target = target;
        this.payload = args;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0:
                StackInitTask initTask = (StackInitTask) target;
                String worldId = (String) payload;

                PublicationSession worldHost = ((WorldRecyclerView) initTask.target).worldHost;
                // If the view was cleared or has no bridge by the time this runs, the event is
                // dropped silently.
                if (worldHost != null) {
                    ScriptBridge manager = worldHost.manager;
                    if (manager != null) {
                        String code = "window.core.triggerEvent('" + worldId + "', 'WORLD_LOADED')";
                        manager.evaluateScript(code, null);
                    }
                }
                break;
            default:
                LoadUrlRunnable bridge = (LoadUrlRunnable) target;
                Map<String, String> headers = (Map<String, String>) payload;

                ((Request) bridge.target).put("responseHeaders", headers);
                Request request = (Request) bridge.target;
                // State and readiness are set before invoking "open", so the handler sees the
                // headers and the updated state.
                request.state = 2;
                request.ready = true;

                request.invoke("open");
                break;
        }
    }
}
