/*
 * Script-bound element for a popup: on init it stores a source taken from the "resources" map.
 * Closing posts CleanupTask(0) to the main thread, which finishes the current video activity. Any
 * activity result fires OBJECT_CLOSED to the script side.
 */
package app.media;

import android.content.Context;
import android.content.Intent;

import app.bridge.AppExecutors;
import app.contract.ActivityResultHandler;
import app.binding.BindResult;
import app.text.StringUtils;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.Map;

public final class PopupObject extends BaseUiElement implements ActivityResultHandler {

   public String resources;

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
      ScriptBridge scriptBridge = this.manager;
      String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_CLOSED')");
      ((ViewProxyManager) scriptBridge).evaluateScript(script, null);
   }

   @Override
   public final void close() {
      // Goes through the main thread because case 0 finishes an activity.
      AppExecutors.runOnMainThread(new CleanupTask(0));
   }

   @Override
   public final BindResult initialize(ScriptBridge scriptBridge, String objectId, Map map) {
      super.initialize(scriptBridge, objectId, map);
      // Always returns null after storing the source.
      this.resources = PandaVideoWidget.extractSource((Map) map.get("resources"));
      return null;
   }

    public PopupObject(Context context) {
        super(context);
    }

}
