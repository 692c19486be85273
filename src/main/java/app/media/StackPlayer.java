/*
 * Steps through the stack ids listed in data "stacks" and keeps the position in step with a
 * Syncable under the "states" property. syncProgress turns currentStack's index into a percentage.
 * applySyncValue turns a percentage back into an index and, when the id changes, asks the script
 * layer to switch layer. fireMarker reports a stack id to the script only while the view is
 * attached.
 */
package app.media;

import android.content.Context;

import app.contracts.MapSupport;
import app.sync.Syncable;
import app.text.StringUtils;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.util.ArrayList;
import java.util.Map;

public class StackPlayer extends BaseCropView implements MapSupport {
    public Syncable syncer = null;
    public String currentStack = null;
    public Map frameSize = null;
    public StackPlayer(Context context) {
        super(context);
    }

    public final void fireMarker(Map data) {
        if (this.attached) {
            String stackId = (String) data.get("stackId");
            String payload = com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"), this.proxyId,
                    "', 'MARKER', ['", stackId, "'])");
            ((ScriptBridge) this.manager).evaluateScript(payload, null);
        }
    }

    @Override
    public boolean syncProgress(boolean forward, boolean backward) {
        ArrayList<String> stacks = (ArrayList)this.data.get("stacks");
        if (stacks != null && stacks.size() > 1 && this.currentStack != null) {
            int index = stacks.indexOf(this.currentStack);
            // Integer division, e.g. 5 stacks at index 3 → 300/4 = 75, and 3 stacks at index 1 →
            // 50.
            int percentage = 100 * index / (stacks.size() - 1);
            return this.getSyncable().update("states", percentage, forward, backward);
        }
        return false;
    }

    @Override
    public Syncable getSyncable() {
        if (this.syncer == null) {
            this.syncer = new Syncable(this);
        }
        return this.syncer;
    }

    @Override
    public void applySyncValue(String s, float percentage, boolean animate) {
        ArrayList<String> stacks =(ArrayList) this.data.get("stacks");
        if(stacks == null || stacks.isEmpty()) {
            return;
        }
        int size = stacks.size();
        // Clamped and rounded so the index stays in range, e.g. 5 stacks at 60 % → round(2.4) = 2.
        int layer = Math.round(Math.max(Math.min(percentage, 100.0f), 0.0f) * (size-1) / 100.0f);
        String stackId = stacks.get(layer);
        // Acts only when the stack changes, so repeated values do not trigger the script again.
        if (this.currentStack == null || !this.currentStack.equals(stackId)) {
            this.getSyncable().syncing = true;
            this.currentStack = stackId;

            // The last argument is 0 when animate is true and undefined otherwise.
            String js = StringUtils.concat(new StringBuilder("window.core.triggerFunction('").append(this.proxyId)
                    .append("', 'layer', [{ layerId: ").append(layer).append(", fromView: true}, "),
                    animate ? "0" : "undefined", "])");

            ((ScriptBridge) this.manager).evaluateScript(js, null);
        }
    }


}
