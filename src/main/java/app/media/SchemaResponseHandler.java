/*
 * Runs as the completion step of a request chain: the opaque value carries the HTTP status and the
 * data value is the JSON body. On 200, resources are sent to the script side before the new
 * updatedAt is stored and the schema is saved, so the script receives them first. A null progress,
 * any other status, or a 304 without useCache does nothing.
 */
package app.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import header.ProgressSource;
import header.RequestChain;

/**
 * Handles the schema response: on 200 it instantiates the returned resources and applies the new
 * schema, on 304 it applies the stored schema again when asked to.
 */
public final class SchemaResponseHandler extends RequestChain {
    public final SchemaProvider widget;
    /**
     * On 200 its negation becomes the last argument of saveSchemaAndNotify; on 304 it decides
     * whether the stored schema is applied again.
     */
    public final Boolean useCache;

    public SchemaResponseHandler(SchemaProvider widget, Boolean useCache) {
        this.widget = widget;
        this.useCache = useCache;
    }

    @Override
    public final void onFinished(Exception e, Object opaque, Object data) {
        ProgressSource progress = (ProgressSource) opaque;
        String responseDataStr = (String) data;
        if (progress != null && progress.statusCode == 200) {
            Map repliesLoaded = (HashMap) JsonBridge.fromJson(HashMap.class, responseDataStr);
            // The parsed timestamp is divided by 1000 with integer division, so 12,345,678 becomes
            // 12,345.
            Long serverVersion = AppHelper.parseIsoTimestamp((String) repliesLoaded.get("updated_at")) / 1000L;
            Object resources = repliesLoaded.get("resources");
            if (resources != null) {
                ScriptBridge bridge = this.widget.manager;
                String script = String.format("window.core.triggerFunction('%s', 'instantiateDPResources', [%s])",
                        this.widget.proxyId,
                        JsonBridge.toJsonParseCall(resources));
                ((ViewProxyManager) bridge).evaluateScript(script, null);
            } else {
                // Without resources an empty list is passed on, so saveSchemaAndNotify never
                // receives null here.
                resources = new ArrayList<>();
            }
            this.widget.data.put("updatedAt", serverVersion);
            // The schema id comes from the reply's data map; a reply without a data map throws
            // NullPointerException.
            Object schemaId = ((Map) repliesLoaded.get("data")).get("schema");
            this.widget.saveSchemaAndNotify(schemaId, serverVersion, (ArrayList) resources, !this.useCache);
        } else if (progress != null && progress.statusCode == 304 && this.useCache) {
            this.widget.saveSchemaAndNotify(
                    this.widget.data.get("schema"),
                    (Number) this.widget.data.get("updatedAt"),
                    new ArrayList<>(),
                    false);
        }
    }
}
