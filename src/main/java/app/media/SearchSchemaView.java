/*
 * Web view that, in mode 1, catches newSearchResults bridge messages and passes their first
 * argument to the page script as an updated schema; other messages, and all messages in other
 * modes, go to the parent handler.
 */
package app.media;

import android.content.Context;

import app.bridge.JsonBridge;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchSchemaView extends PageWebView {
    public final int mode;

    public SearchSchemaView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public void handleBridgeMessage(String message) {
        switch (this.mode) {
            case 1:
                HashMap payload  = (HashMap)JsonBridge.fromJson(HashMap.class, message);
                if (payload == null) { return; }
                else if (payload.get("event").equals("newSearchResults")) {
                    Object schemaObj = payload.get("args");
                    // Args that are not a list end handling without reaching the parent.
                    if (!(schemaObj instanceof ArrayList)) { return; }
                    // A non-null first argument becomes a JSON parse call so the script rebuilds
                    // it as an object; a null one is concatenated as the text null.
                    Object schema = ((ArrayList)schemaObj).get(0);
                    if (schema != null) {
                        schema = JsonBridge.toJsonParseCall(schema);
                    }
                    ((ViewProxyManager) this.manager).evaluateScript("window.core.triggerFunction('" + this.proxyId + "', 'setUpdatedSchema', [" + schema + "])", null);
                } else {
                    super.handleBridgeMessage(message);
                }
                return;
            default:
                super.handleBridgeMessage(message);
        }
    }
}
