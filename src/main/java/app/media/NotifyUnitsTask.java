/*
 * On completion it calls the notifyUnits function of the script proxy that belongs to the
 * callback's owner, by evaluating a JavaScript call through the owner's manager. The owner must be
 * a SchemaProvider and its manager a ViewProxyManager, or the casts fail.
 */
package app.media;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import listeners.Checks;

public final class NotifyUnitsTask extends Checks {
    public final ScriptCallback host;

    public NotifyUnitsTask(ScriptCallback host) {
        super();
        this.host = host;
    }

    @Override
    public final void onComplete() {
        ScriptCallback host = this.host;
        ScriptBridge manager = ((SchemaProvider)host.owner).manager;
        String script = "window.core.triggerFunction(\'" + ((SchemaProvider)host.owner).proxyId + "\', \'notifyUnits\')";
        ((ViewProxyManager)manager).evaluateScript(script, null);
    }
}
