/*
 * Script-bound element that starts module downloads and tells a shared notifier proxy about the
 * module ids. fetchModules hands the ids and three callbacks to a background DispatchTask:
 * DownloadCallback 0 on completion, ProgressReporter for progress and DownloadCallback 1 on error.
 * notifyModulesChanged sends the ids to the notifier through a fixed series of script calls. The
 * notifier is looked up once by proxy id and cached.
 */
package app.media;

import android.content.Context;

import app.bridge.AppExecutors;
import app.bridge.JsonBridge;
import app.contracts.MapSupport;
import app.sync.Syncable;
import app.tasks.ProgressReporter;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;

public final class ModuleObject extends BaseUiElement implements MapSupport {

   /**
    * Cached by getModuleListener; null until first requested.
    */
   public DownloadedModuleNotifier moduleListener;
   public Syncable syncable;
   public ArrayList moduleIds;

   public final void notifyModulesChanged() {
      DownloadedModuleNotifier dl = this.getModuleListener();
       ArrayList ids = this.moduleIds;
        dl.getClass();
       String notifyJson = null;
       // No scripts run when ids are null or empty.
       if (ids != null && ids.size() > 0) {
            notifyJson = JsonBridge.toJson(ids, null);
       }
       if (notifyJson != null) {
           ScriptBridge bridge = dl.manager;
           // The four scripts run in order: remove ids, change unit properties, notify modules,
           // then fetch resource URLs with a callback given the same ids.
           String removeScript = com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerFunction('"), dl.proxyId, "', 'removeDownloadedModuleIds', [", notifyJson, "])");
           ((ViewProxyManager) bridge).evaluateScript(removeScript, null);

            // triggerFunction changeUnitsPropertiesByStatus (no args)
            ((ViewProxyManager) dl.manager).evaluateScript("window.core.triggerFunction('" + dl.proxyId + "', 'changeUnitsPropertiesByStatus')", null);

            // triggerFunction notifyModules with json
            ((ViewProxyManager) dl.manager).evaluateScript("window.core.triggerFunction('" + dl.proxyId + "', 'notifyModules', [" + notifyJson + "])", null);

            // getAllResourceUrls with callback
            ((ViewProxyManager) dl.manager).evaluateScript("window.core.getAllResourceUrls()", new ScriptCallback(dl, ids, 1));
       }
   }

   public final void fetchModules() {
      // A one-element array, so ProgressReporter can hold and change a flag that is shared by
      // reference.
      boolean[] mask = { true };
       ModuleObject self = this;

       DownloadedModuleNotifier dl = getModuleListener();
       ArrayList ids = self.moduleIds;
       DownloadCallback onComplete = new DownloadCallback(self, 0);
       ProgressReporter onProgress = new ProgressReporter(self, 1, mask);
       DownloadCallback onError = new DownloadCallback(self, 1);
       dl.getClass();
       // Runs on an executor; outcomes come back only through the three callbacks.
       AppExecutors.execute(new DispatchTask(dl, ids, onProgress, onComplete, onError, 0));
   }

   @Override
   public final boolean shouldHandleEvent(boolean enabled, boolean immediate) {
      // Always false, whatever the arguments.
      return false;
   }

   @Override
   public final Syncable getSyncable() {
      // Created lazily once and reused.
      if (this.syncable == null) {
         this.syncable = new Syncable(this);
      }
      return this.syncable;
   }

   public final DownloadedModuleNotifier getModuleListener() {
      if (this.moduleListener == null) {
         // Fetched by the fixed proxy id "moduleListener" and cast, so that proxy must be of type
         // DownloadedModuleNotifier.
         this.moduleListener = (DownloadedModuleNotifier) ((ViewProxyManager) this.manager).getViewProxy("moduleListener");
      }
      return this.moduleListener;
   }

   @Override
   public final void applySyncValue(String key, float percent, boolean animated) {
   }

   public ModuleObject(Context context) {
      super(context);
   }

}
