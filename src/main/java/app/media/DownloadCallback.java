/*
 * Runnable that reports the outcome of a module download to the script side by firing events on
 * the owning element's proxy id. Action 0 fires the two completion events in turn; any other
 * action fires the error event.
 */
package app.media;

import text.StringUtils;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

public final class DownloadCallback implements Runnable {

   /**
    * 0 selects the success events; every other value selects the error event.
    */
   public final int action;
    public final ModuleObject owner;

    public DownloadCallback(ModuleObject owner, int action) {
      this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
      switch (this.action) {
         case 0:
              BaseUiElement element = this.owner;
            ScriptBridge scriptBridge = element.manager;
            // Builds window.core.triggerEvent('<proxyId>', 'OBJECT_DOWNLOAD_COMPLETE');
            // OBJECT_DOWNLOADED follows in the same order each time.
            String fmt = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), element.proxyId, "', 'OBJECT_DOWNLOAD_COMPLETE')");

            ((ViewProxyManager)scriptBridge).evaluateScript(fmt, null);
            ScriptBridge scriptBridge2 = element.manager;
            String fmt2 = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), element.proxyId, "', 'OBJECT_DOWNLOADED')");

            ((ViewProxyManager)scriptBridge2).evaluateScript(fmt2, null);

         break;
             default: {
              // Reached for any action other than 0, so a download that fails yields only
              // OBJECT_DOWNLOAD_ERROR.
              BaseUiElement failedElement = this.owner;
            ScriptBridge scriptBridge3 = failedElement.manager;
            String fmt3 = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), failedElement.proxyId, "', 'OBJECT_DOWNLOAD_ERROR')");

            ((ViewProxyManager)scriptBridge3).evaluateScript(fmt3, null);
          }
      }
   }
}
