/*
 * UI element that keeps a data provider's schema in AppContext storage under its object id and
 * keeps the script side in step with it. initialize stores the incoming schema the first time the
 * id is seen, or otherwise restores the stored base or update schema. It then either hands stored
 * resources to the script or handles an incoming updatedAt that is newer. saveSchemaAndNotify and
 * saveUpdate write new versions back, and fetchRemote builds the download request, whose response
 * goes to SchemaResponseHandler.
 */
package app.media;

import android.content.Context;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;
import app.camera2.CameraUtils;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCPublication;
import header.HttpRequest;
import header.HttpRequest2;
import header.PublicationManager;
import app.binding.BindResult;
import storage.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class SchemaProvider extends BaseUiElement {
    /**
     * Last schema this object loaded or stored; it is updated together with each storage write in
     * this class.
     */
    public Object schemaSnapshot;

    public SchemaProvider(Context context) {
        super(context);
    }

    @Override
    public BindResult initialize(ScriptBridge scriptBridge, String objectId, Map data)
    {
        super.initialize(scriptBridge, objectId, data);

        // The stored entry uses the keys base, update, updated_at and resources.
        TreeMap stored = AppContext.getInstance().getVersions(objectId, false);
        // First time this id is seen: the schema is shallow-copied into a new HashMap (a null
        // schema stays null) and stored as base together with the incoming updatedAt.
        if (stored == null && data.containsKey("schema")) {
            Map schema = (Map)data.get("schema");
            if (schema != null) {
                schema = new HashMap(schema);
            }

            TreeMap stored2 = new TreeMap();
            stored2.put("base", schema);
            stored2.put("updated_at", data.get("updatedAt"));
            AppContext.getInstance().putEntry(objectId, stored2);
            this.schemaSnapshot = schema;
        }
        else if (stored != null) {
            // Replace schema with updated version
            if (stored.containsKey("update")) {
                // A saved update takes priority over base and is also pushed to the script side
                // through setUpdatedSchema.
                this.schemaSnapshot = stored.get("update");
                String js = "window.core.triggerFunction('" + objectId + "', 'setUpdatedSchema', [" + JsonBridge.toJsonParseCall(stored.get("update")) + "])";
                ((ViewProxyManager) scriptBridge).evaluateScript(js, null);
            }
            else {
                this.schemaSnapshot = stored.get("base");
            }

            // The stored copy counts as current when the incoming updatedAt is not newer (for
            // example, incoming 100 and stored 120); only then are saved resources passed to
            // instantiateDPResources. A missing incoming updatedAt fails at longValue.
            if (stored.containsKey("updated_at") && ((Number)data.get("updatedAt")).longValue() <= ((Number)stored.get("updated_at")).longValue()) {
                Object resources = stored.get("resources");
                if (resources != null) {
                    String js = "window.core.triggerFunction('" + objectId + "', 'instantiateDPResources', [" + JsonBridge.toJsonParseCall(resources) + "])";
                    ((ViewProxyManager) scriptBridge).evaluateScript(js, null);
                }
            }
            else {
                // Device class 2 replaces base with the incoming schema and an empty resources
                // list and notifies with buildPreview true; other classes only overwrite updatedAt
                // in this element's data with the stored value.
                if (AppHelper.getDeviceClass() == 2) {
                    this.saveSchemaAndNotify(data.get("schema"), ((Number)data.get("updatedAt")), new ArrayList(), true);
                }
                else {
                    this.data.put("updatedAt", stored.get("updated_at"));
                }
            }
        }

        // Every path returns null instead of a BindResult.
        return null;
    }

    public void saveSchemaAndNotify(final Object updatedSchema, final Number updatedAt, ArrayList resources, final Boolean buildPreview) {
        // When nothing is stored for this id, oldSchema stays null, nothing is written and
        // schemaSnapshot is left unchanged, but the script is still notified.
        Object oldSchema = null;

        TreeMap stored = AppContext.getInstance().getVersions(this.proxyId, false);
        if (stored != null) {
            oldSchema = stored.get("base");

            // The previous base is cloned shallowly when it is a HashMap or ArrayList before it is
            // sent as the old schema; any other type is sent as is.
            if ((oldSchema instanceof HashMap)) {
                oldSchema = ((HashMap)oldSchema).clone();
            }
            else if ((oldSchema instanceof ArrayList)) {
                oldSchema = ((ArrayList)oldSchema).clone();
            }

            stored.put("base", updatedSchema);
            stored.put("updated_at", updatedAt);
            stored.put("resources", resources);
            this.schemaSnapshot = updatedSchema;
            AppContext.getInstance().putEntry(this.proxyId, stored);
        }

        // The script receives the new schema, the old schema and buildPreview as parsed JSON; the
        // ScriptCallback is built with updatedAt and kind 0.
        String js = "window.core.triggerFunction('" + this.proxyId + "', 'remoteSchemaUpdated', [" + JsonBridge.toJsonParseCall(updatedSchema) + ", " + JsonBridge.toJsonParseCall(oldSchema) + ", " + JsonBridge.toJsonParseCall(buildPreview) + "])";
        ((ViewProxyManager) this.manager).evaluateScript(js, new ScriptCallback(this, updatedAt, 0));
    }

    public void saveUpdate(Object schema) {
        // Stores the schema under update without touching base; if nothing is stored for this id
        // yet, the call does nothing and schemaSnapshot is not changed.
        TreeMap schemas = AppContext.getInstance().getVersions(this.proxyId, false);
        if (schemas != null) {
            schemas.put("update", schema);
            this.schemaSnapshot = schema;
            AppContext.getInstance().putEntry(this.proxyId, schemas);
        }
    }

    public void fetchRemote(final Boolean forBothAppAndPreview) {
        String url = null;
        String proxyId = this.proxyId;

        // An explicit url in data takes priority. Otherwise, device class 2 uses the data host
        // with updatedAt as u, so id abc with updatedAt 120 gives
        // .../assets/dataproviders/get/abc.json?u=120. Other classes use the host with dev=1 and
        // the current time narrowed to int, which wraps and can be negative.
        if (this.data.containsKey("url")) {
            url = (String)this.data.get("url");
        }
        else {
            if (AppHelper.getDeviceClass() == 2) {
                url = String.format(Locale.ENGLISH, "%s/assets/dataproviders/get/%s.json?u=%d", CameraUtils.getDataHost(), proxyId, ((Number)this.data.get("updatedAt")).longValue());
            }
            else {
                url = String.format(Locale.ENGLISH, "%s/assets/dataproviders/get/%s.json?dev=1&%d", CameraUtils.getHost(), proxyId, (int)System.currentTimeMillis());
            }
        }

        String token;
        // The token comes from the current publication's model; with no publication or no model,
        // no X-PS-Token header is added.
        PSCPublication publication = (PSCPublication) PublicationManager.getInstance().currentPublication;
        if (publication == null) {
            token = null;
        }
        else {
            PSCPublicationModel model = PublicationManager.getInstance().getModelFor(publication);
            if (model == null) {
                token = null;
            }
            else {
                token = model.p();
            }
        }

        // The request is passed to CameraUtils.applyRequestHeaders together with a
        // SchemaResponseHandler that carries forBothAppAndPreview.
        HttpRequest2 request = new HttpRequest(url, 0);
        if (token != null) {
            request.addHeader("X-PS-Token", token);
        }

        CameraUtils.applyRequestHeaders(request, new SchemaResponseHandler(this, forBothAppAndPreview));
    }
}
